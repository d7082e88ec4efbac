/*
 * Plays four videos side by side, one per pane, and gives each pane its own play/pause toggle,
 * seek bar, elapsed and total time labels, mute toggle, replace button and a button that hands the
 * pane's file to VideoService. onCreate looks up the views, wires the buttons, scales the controls
 * to the screen, then reads four paths from the launching intent and loads one into each video
 * view. Each pane's prepared callback stores its MediaPlayer, reapplies the pane's mute flag,
 * sizes the seek bar in whole seconds, starts a once-a-second progress loop on that pane's handler
 * and starts looping playback. A result from the gallery screen reloads all four panes from the
 * returned list, and onDestroy cancels the four progress loops.
 */
package com.velreria.multiscreenvideoplayer.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velreria.multiscreenvideoplayer.Helper.Constant;
import com.velreria.multiscreenvideoplayer.Helper.CustomVideoView;
import com.velreria.multiscreenvideoplayer.Helper.SCOTT_Helper;
import com.velreria.multiscreenvideoplayer.Helper.VideoService;
import com.velreria.multiscreenvideoplayer.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Each pane n, from 1 to 4, has its own numbered fields, listeners and methods that follow the
 * same pattern, so a change to one pane usually needs the same change in the other three.
 */
public class FourVideoActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous listeners can build intents without qualifying this.
     */
    Context mContext;

    /**
     * run1 to run4 each call their pane's SeekUpdation method, and reposting the runnable is how a
     * progress loop schedules its next tick.
     */
    Runnable run1 = new Runnable() {
        @Override
        public void run() {
            SeekUpdation1();
        }
    };
    /**
     * One video view per pane; init fills them, and each gets its own prepared, completion and
     * error listeners in onCreate.
     */
    CustomVideoView videoView1;
    CustomVideoView videoView2;
    CustomVideoView videoView3;
    CustomVideoView videoView4;
    /**
     * Each handler carries only its own pane's progress loop, so onDestroy can cancel each loop by
     * its runnable.
     */
    Handler handler1, handler2, handler3, handler4;
    Runnable run2 = new Runnable() {
        @Override
        public void run() {
            SeekUpdation2();
        }
    };
    Runnable run3 = new Runnable() {
        @Override
        public void run() {
            SeekUpdation3();
        }
    };
    Runnable run4 = new Runnable() {
        @Override
        public void run() {
            SeekUpdation4();
        }
    };
    /**
     * Each player is assigned only in its pane's prepared callback. Until that callback has run,
     * the matching setVolume method has no player to act on, and the callback applies the pane's
     * mute flag instead. Once the screen is hidden, each video view releases its player, so onStop
     * clears them until the next callback.
     */
    public MediaPlayer mediaPlayer1, mediaPlayer2, mediaPlayer3, mediaPlayer4;
    ImageView play_pause1, play_pause2, play_pause3, play_pause4;
    ImageView replace1, replace2, replace3, replace4;
    ImageView mute1, mute2, mute3, mute4;
    ImageView start1, start2, start3, start4;
    /**
     * 0 means sound on and 1 means muted, with 0 as the int default; the flag outlives any one
     * player, so it is reapplied whenever a pane's video is prepared again.
     */
    int mute_flag1, mute_flag2, mute_flag3, mute_flag4;
    /**
     * Progress is kept in whole seconds, written from getCurrentPosition / 1000.
     */
    SeekBar seekbar1, seekbar2, seekbar3, seekbar4;
    /**
     * end_time labels show the total length from SCOTT_Helper.getduration; start_time labels show
     * the elapsed mm:ss written by the progress loop.
     */
    TextView end_time1, end_time2, end_time3, end_time4;
    TextView start_time1, start_time2, start_time3, start_time4;
    Uri uri1, uri2, uri3, uri4;
    /**
     * Request codes for the gallery screen, one per replace button; onActivityResult checks them
     * together with RESULT_OK.
     */
    private static final int GALLERY_ACT_REQ1 = 1;
    private static final int GALLERY_ACT_REQ2 = 2;
    private static final int GALLERY_ACT_REQ3 = 3;
    private static final int GALLERY_ACT_REQ4 = 4;

    /**
     * Plain file paths for the four panes; they feed setVideoPath, the duration labels and the
     * VideoService start buttons.
     */
    String path1, path2, path3, path4;
    /**
     * Static, so the list is shared by every instance of this activity; onCreate and
     * onActivityResult point it at a list taken from an intent, and its first four entries feed
     * the four panes.
     */
    public static ArrayList<String> selected = new ArrayList<String>();
    /**
     * One intent for VideoService is reused by all four start buttons; the path travels through
     * Constant.video_path rather than as an extra.
     */
    Intent videoIntent1;
    RelativeLayout mainlay1,mainlay2,mainlay3,mainlay4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, which is why the window setup
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_four_video);

        mContext = this;
        // init has to run first, because Click, Resize and the listeners below all dereference the
        // views it looks up.
        init();
        Click();
        // Resize needs the views from init and runs before any video is loaded.
        Resize();
        videoIntent1 = new Intent(mContext, VideoService.class);

        // Each no-argument Handler binds to the looper of the thread that creates it, here the
        // main thread, so the progress ticks run where views may be touched.
        handler1 = new Handler();
        handler2 = new Handler();
        handler3 = new Handler();
        handler4 = new Handler();

        // clear empties whatever list the static field held before the field is pointed at the
        // intent's list, so any other holder of that old list sees it emptied.
        selected.clear();
        selected = getIntent().getStringArrayListExtra("videoPath");

        // A list with fewer than four entries throws IndexOutOfBoundsException here, and a missing
        // videoPath extra leaves selected null and fails with a NullPointerException.
        path1 = selected.get(0);
        path2 = selected.get(1);
        path3 = selected.get(2);
        path4 = selected.get(3);

        uri1 = Uri.parse("file:///" + path1);
        uri2 = Uri.parse("file:///" + path2);
        uri3 = Uri.parse("file:///" + path3);
        uri4 = Uri.parse("file:///" + path4);

        // Total duration labels are filled from the files up front, before any player has
        // prepared.
        end_time1.setText(SCOTT_Helper.getduration(path1));
        end_time2.setText(SCOTT_Helper.getduration(path2));
        end_time3.setText(SCOTT_Helper.getduration(path3));
        end_time4.setText(SCOTT_Helper.getduration(path4));

        // Preparation is asynchronous, so the listeners set below are in place before any prepared
        // callback arrives.
        videoView1.setVideoPath(path1);
        videoView2.setVideoPath(path2);
        videoView3.setVideoPath(path3);
        videoView4.setVideoPath(path4);

        // Icons show pause while playing and play while stopped; each pane starts with pause
        // because its prepared callback starts playback.
        play_pause1.setImageResource(R.drawable.pause_p);
        play_pause2.setImageResource(R.drawable.pause_p);
        play_pause3.setImageResource(R.drawable.pause_p);
        play_pause4.setImageResource(R.drawable.pause_p);

        videoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Stored so setVolume1 can reach the player; the mute flag is then reapplied
                // because a newly prepared player starts at full volume.
                mediaPlayer1 = mediaPlayer;
                if (mute_flag1 == 1) {
                    mute1();
                }
                // Seek bar units are whole seconds: a 95,700 ms video gives a max of 95.
                seekbar1.setMax(videoView1.getDuration() / 1000);
                // Starts this pane's once-a-second refresh loop; every later prepare of this pane,
                // such as after a replace, calls it again.
                SeekUpdation1();
                play_pause1.setImageResource(R.drawable.pause_p);
                mediaPlayer.start();
                // Looping is switched on right after start, so the video repeats from the
                // beginning.
                mediaPlayer.setLooping(true);
            }
        });

        videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resets the icon to play and the bar to zero, then rewinds the video; playback is
                // not restarted here.
                stopPlay1();
                videoView1.seekTo(0);
            }
        });

        videoView1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Logs an empty message under the tag error; returning false reports the error as
                // not handled by this listener.
                Log.e("error", "");
                return false;
            }
        });

        // Registering a listener, even an empty one, makes the view clickable.
        videoView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Panes 2 to 4 repeat pane 1's listeners, each with its own player field, mute flag, seek
        // bar, progress loop and icon.
        videoView2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer2 = mediaPlayer;
                if (mute_flag2 == 1) {
                    mute2();
                }
                seekbar2.setMax(videoView2.getDuration() / 1000);
                SeekUpdation2();
                play_pause2.setImageResource(R.drawable.pause_p);
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });

        videoView2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay2();
                videoView2.seekTo(0);
            }
        });

        videoView2.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("error", "");
                return false;
            }
        });

        videoView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        videoView3.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer3 = mediaPlayer;
                if (mute_flag3 == 1) {
                    mute3();
                }
                seekbar3.setMax(videoView3.getDuration() / 1000);
                SeekUpdation3();
                play_pause3.setImageResource(R.drawable.pause_p);
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });

        videoView3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay3();
                videoView3.seekTo(0);
            }
        });

        videoView3.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("error", "");
                return false;
            }
        });

        videoView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        videoView4.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer4 = mediaPlayer;
                if (mute_flag4 == 1) {
                    mute4();
                }
                seekbar4.setMax(videoView4.getDuration() / 1000);
                SeekUpdation4();
                play_pause4.setImageResource(R.drawable.pause_p);
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });

        videoView4.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay4();
                videoView4.seekTo(0);
            }
        });

        videoView4.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("error", "");
                return false;
            }
        });

        videoView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * mute and unmute use the two ends of setVolume's 0 to 100 scale: 0 gives a player volume of
     * 0.0 and 100 gives 1.0.
     */
    public void mute1() {
        setVolume1(0);
    }

    public void unmute1() {
        setVolume1(100);
    }

    public void mute2() {
        setVolume2(0);
    }

    public void unmute2() {
        setVolume2(100);
    }

    public void mute3() {
        setVolume3(0);
    }

    public void unmute3() {
        setVolume3(100);
    }

    public void mute4() {
        setVolume4(0);
    }

    public void unmute4() {
        setVolume4(100);
    }


    /**
     * Converts amount on a 0 to 100 scale to a player volume as 1 - ln(100 - amount) / ln(100).
     * For amount 50, ln 50 / ln 100 is about 0.85, so the volume is about 0.15; amount 0 gives 1 -
     * 1 = 0, and amount 100 takes the zero-numerator branch and gives 1. The guard keeps ln away
     * from zero and negative arguments, so any amount of 100 or more gives full volume.
     */
    private void setVolume1(int amount) {
        final int max = 100;
        final double numerator = max - amount > 0 ? Math.log(max - amount) : 0;
        final float volume = (float) (1 - (numerator / Math.log(max)));
        // Without a prepared player the call does nothing; the pane's mute flag keeps the choice
        // until onPrepared applies it.
        if (mediaPlayer1 != null) {
            mediaPlayer1.setVolume(volume, volume);
        }
    }

    /**
     * Same mapping as setVolume1, applied to pane 2's player.
     */
    private void setVolume2(int amount) {
        final int max = 100;
        final double numerator = max - amount > 0 ? Math.log(max - amount) : 0;
        final float volume = (float) (1 - (numerator / Math.log(max)));
        if (mediaPlayer2 != null) {
            mediaPlayer2.setVolume(volume, volume);
        }
    }

    private void setVolume3(int amount) {
        final int max = 100;
        final double numerator = max - amount > 0 ? Math.log(max - amount) : 0;
        final float volume = (float) (1 - (numerator / Math.log(max)));
        if (mediaPlayer3 != null) {
            mediaPlayer3.setVolume(volume, volume);
        }
    }

    private void setVolume4(int amount) {
        final int max = 100;
        final double numerator = max - amount > 0 ? Math.log(max - amount) : 0;
        final float volume = (float) (1 - (numerator / Math.log(max)));
        if (mediaPlayer4 != null) {
            mediaPlayer4.setVolume(volume, volume);
        }
    }


    /**
     * Called from the completion listener, which rewinds the video after this resets the icon and
     * the bar.
     */
    public void stopPlay1() {
        play_pause1.setImageResource(R.drawable.play_p);
        seekbar1.setProgress(0);
    }

    public void stopPlay2() {
        play_pause2.setImageResource(R.drawable.play_p);
        seekbar2.setProgress(0);
    }

    public void stopPlay3() {
        play_pause3.setImageResource(R.drawable.play_p);
        seekbar3.setProgress(0);
    }

    public void stopPlay4() {
        play_pause4.setImageResource(R.drawable.play_p);
        seekbar4.setProgress(0);
    }

    /**
     * This refreshes the pane's progress and elapsed-time label, then schedules itself again 1000
     * ms later. The loop continues until onDestroy removes it.
     */
    public void SeekUpdation1() {
        // videoView1 is set in init, so this check ends the loop only if that lookup returned
        // null.
        if (videoView1 != null) {
            seekbar1.setProgress(videoView1.getCurrentPosition() / 1000);
            // Position is read in ms and shown as mm:ss: 125,400 ms is 2 minutes, and 125 seconds
            // minus 120 leaves 5, giving 02:05 and a progress of 125. Positions of 100 minutes or
            // more print three minute digits.
            String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView1.getCurrentPosition()), TimeUnit.MILLISECONDS.toSeconds(videoView1.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView1.getCurrentPosition())));
            start_time1.setText(time);
            // Reposting run1 is what repeats the update, one tick per second.
            handler1.postDelayed(run1, 1000);
        }
    }

    /**
     * Same refresh as SeekUpdation1, for pane 2 on handler2.
     */
    public void SeekUpdation2() {
        if (videoView2 != null) {
            seekbar2.setProgress(videoView2.getCurrentPosition() / 1000);
            String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView2.getCurrentPosition()), TimeUnit.MILLISECONDS.toSeconds(videoView2.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView2.getCurrentPosition())));
            start_time2.setText(time);
            handler2.postDelayed(run2, 1000);
        }
    }

    /**
     * Same refresh as SeekUpdation1, for pane 3 on handler3.
     */
    public void SeekUpdation3() {
        if (videoView3 != null) {
            seekbar3.setProgress(videoView3.getCurrentPosition() / 1000);
            String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView3.getCurrentPosition()), TimeUnit.MILLISECONDS.toSeconds(videoView3.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView3.getCurrentPosition())));
            start_time3.setText(time);
            handler3.postDelayed(run3, 1000);
        }
    }

    /**
     * Same refresh as SeekUpdation1, for pane 4 on handler4.
     */
    public void SeekUpdation4() {
        if (videoView4 != null) {
            seekbar4.setProgress(videoView4.getCurrentPosition() / 1000);
            String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView4.getCurrentPosition()), TimeUnit.MILLISECONDS.toSeconds(videoView4.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView4.getCurrentPosition())));
            start_time4.setText(time);
            handler4.postDelayed(run4, 1000);
        }
    }


    /**
     * All views come from activity_four_video. Each id must exist in that layout with its
     * field's type, or the assignment or later calls fail.
     */
    private void init() {
        videoView1 = findViewById(R.id.videoView1);
        videoView2 = findViewById(R.id.videoView2);
        videoView3 = findViewById(R.id.videoView3);
        videoView4 = findViewById(R.id.videoView4);

        play_pause1 = findViewById(R.id.play_pause1);
        play_pause2 = findViewById(R.id.play_pause2);
        play_pause3 = findViewById(R.id.play_pause3);
        play_pause4 = findViewById(R.id.play_pause4);
        seekbar1 = findViewById(R.id.seekbar1);
        seekbar2 = findViewById(R.id.seekbar2);
        seekbar3 = findViewById(R.id.seekbar3);
        seekbar4 = findViewById(R.id.seekbar4);
        mute1 = findViewById(R.id.mute1);
        mute2 = findViewById(R.id.mute2);
        mute3 = findViewById(R.id.mute3);
        mute4 = findViewById(R.id.mute4);
        replace1 = findViewById(R.id.replace1);
        replace2 = findViewById(R.id.replace2);
        replace3 = findViewById(R.id.replace3);
        replace4 = findViewById(R.id.replace4);
        start_time1 = findViewById(R.id.start_time1);
        start_time2 = findViewById(R.id.start_time2);
        start_time3 = findViewById(R.id.start_time3);
        start_time4 = findViewById(R.id.start_time4);
        end_time1 = findViewById(R.id.end_time1);
        end_time2 = findViewById(R.id.end_time2);
        end_time3 = findViewById(R.id.end_time3);
        end_time4 = findViewById(R.id.end_time4);
        start1 = findViewById(R.id.start1);
        start2 = findViewById(R.id.start2);
        start3 = findViewById(R.id.start3);
        start4 = findViewById(R.id.start4);
        mainlay1 = findViewById(R.id.mainlay1);
        mainlay2 = findViewById(R.id.mainlay2);
        mainlay3 = findViewById(R.id.mainlay3);
        mainlay4 = findViewById(R.id.mainlay4);
    }

    /**
     * Wires every button and seek bar of the four panes; it needs init to have run and is called
     * once from onCreate.
     */
    private void Click() {

        start1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service is stopped, the shared static path is set to this pane's file, then
                // the service is started again with the same intent; the path has to be set before
                // startService because the intent does not carry it.
                stopService(videoIntent1);
                Constant.video_path = path1;
                startService(videoIntent1);
            }
        });

        start2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService(videoIntent1);
                Constant.video_path = path2;
                startService(videoIntent1);
            }
        });

        start3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService(videoIntent1);
                Constant.video_path = path3;
                startService(videoIntent1);
            }
        });

        start4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService(videoIntent1);
                Constant.video_path = path4;
                startService(videoIntent1);
            }
        });

        play_pause1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle follows the view's actual playing state, not the icon, so an
                // out-of-date icon is corrected on the next tap.
                if (videoView1.isPlaying()) {
                    videoView1.pause();
                    play_pause1.setImageResource(R.drawable.play_p);
                } else {
                    videoView1.start();
                    play_pause1.setImageResource(R.drawable.pause_p);
                }
            }
        });

        play_pause2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView2.isPlaying()) {
                    videoView2.pause();
                    play_pause2.setImageResource(R.drawable.play_p);
                } else {
                    videoView2.start();
                    play_pause2.setImageResource(R.drawable.pause_p);
                }
            }
        });

        play_pause3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView3.isPlaying()) {
                    videoView3.pause();
                    play_pause3.setImageResource(R.drawable.play_p);
                } else {
                    videoView3.start();
                    play_pause3.setImageResource(R.drawable.pause_p);
                }
            }
        });

        play_pause4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView4.isPlaying()) {
                    videoView4.pause();
                    play_pause4.setImageResource(R.drawable.play_p);
                } else {
                    videoView4.start();
                    play_pause4.setImageResource(R.drawable.pause_p);
                }
            }
        });

        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Playback pauses while the thumb is being dragged.
                if (videoView1 != null) {
                    videoView1.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoView1 != null) {
                    videoView1.start();
                }
                // Progress is in seconds, so a value of 125 becomes seekTo(125000).
                int ps = seekBar.getProgress();

                videoView1.seekTo(ps * 1000);
                // The icon shows pause because playback was restarted above.
                play_pause1.setImageResource(R.drawable.pause_p);
            }
        });

        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                if (videoView2 != null) {
                    videoView2.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoView2 != null) {
                    videoView2.start();
                }
                int ps = seekBar.getProgress();

                videoView2.seekTo(ps * 1000);
                play_pause2.setImageResource(R.drawable.pause_p);
            }
        });

        seekbar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                if (videoView3 != null) {
                    videoView3.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoView3 != null) {
                    videoView3.start();
                }
                int ps = seekBar.getProgress();

                videoView3.seekTo(ps * 1000);
                play_pause3.setImageResource(R.drawable.pause_p);
            }
        });

        seekbar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                if (videoView4 != null) {
                    videoView4.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoView4 != null) {
                    videoView4.start();
                }
                int ps = seekBar.getProgress();

                videoView4.seekTo(ps * 1000);
                play_pause4.setImageResource(R.drawable.pause_p);
            }
        });

        mute1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going from 0 to 1 mutes and shows the unmute icon, and going from 1 to 0
                // restores full volume and shows the mute icon, so the icon always offers the
                // opposite action.
                if (mute_flag1 == 0) {
                    mute_flag1 = 1;
                    mute1();
                    mute1.setImageResource(R.drawable.unmute);
                } else {
                    mute_flag1 = 0;
                    unmute1();
                    mute1.setImageResource(R.drawable.mute);
                }
            }
        });

        mute2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mute_flag2 == 0) {
                    mute_flag2 = 1;
                    mute2();
                    mute2.setImageResource(R.drawable.unmute);
                } else {
                    mute_flag2 = 0;
                    unmute2();
                    mute2.setImageResource(R.drawable.mute);
                }
            }
        });

        mute3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mute_flag3 == 0) {
                    mute_flag3 = 1;
                    mute3();
                    mute3.setImageResource(R.drawable.unmute);
                } else {
                    mute_flag3 = 0;
                    unmute3();
                    mute3.setImageResource(R.drawable.mute);
                }
            }
        });

        mute4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mute_flag4 == 0) {
                    mute_flag4 = 1;
                    mute4();
                    mute4.setImageResource(R.drawable.unmute);
                } else {
                    mute_flag4 = 0;
                    unmute4();
                    mute4.setImageResource(R.drawable.mute);
                }
            }
        });


        replace1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four replace buttons open the same gallery screen and differ only in their
                // request code.
                Intent intent = new Intent(mContext, GalleryActivityForExtraVideo.class);
                startActivityForResult(intent, GALLERY_ACT_REQ1);
            }
        });

        replace2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GalleryActivityForExtraVideo.class);
                startActivityForResult(intent, GALLERY_ACT_REQ2);
            }
        });

        replace3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GalleryActivityForExtraVideo.class);
                startActivityForResult(intent, GALLERY_ACT_REQ3);
            }
        });

        replace4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GalleryActivityForExtraVideo.class);
                startActivityForResult(intent, GALLERY_ACT_REQ4);
            }
        });


    }


    /**
     * Sizes are scaled from a 1080 by 1920 reference with integer division, so they round down: on
     * a 720 by 1280 screen the play icons are 16 px square with a 20 px left margin, the other
     * buttons are 33 px with a 13 px top margin, each seek bar is 233 px wide and the thumb is 13
     * px square.
     */
    private void Resize() {

        int w = this.getResources().getDisplayMetrics().widthPixels;
        int h = this.getResources().getDisplayMetrics().heightPixels;

        // One params object is set on all four play icons; LinearLayout params, including the
        // weight, take effect when the view's parent is a LinearLayout.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(w * 25 / 1080, w * 25 / 1080);
        params1.setMargins(h * 30 / 1920, 0, 0, 0);
        params1.weight = 1;
        play_pause1.setLayoutParams(params1);
        play_pause2.setLayoutParams(params1);
        play_pause3.setLayoutParams(params1);
        play_pause4.setLayoutParams(params1);

        // The mute, replace and start buttons of all four panes share this one square size and top
        // margin.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(w * 50 / 1080, w * 50 / 1080);
        params2.setMargins(0, h * 20 / 1920, 0, 0);
        mute1.setLayoutParams(params2);
        mute2.setLayoutParams(params2);
        mute3.setLayoutParams(params2);
        mute4.setLayoutParams(params2);
        replace1.setLayoutParams(params2);
        replace2.setLayoutParams(params2);
        replace3.setLayoutParams(params2);
        replace4.setLayoutParams(params2);
        start1.setLayoutParams(params2);
        start2.setLayoutParams(params2);
        start3.setLayoutParams(params2);
        start4.setLayoutParams(params2);


        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(w * 350 / 1080, LinearLayout.LayoutParams.WRAP_CONTENT);
        seekbar1.setLayoutParams(params3);
        seekbar2.setLayoutParams(params3);
        seekbar3.setLayoutParams(params3);
        seekbar4.setLayoutParams(params3);
        // The pointer image is decoded once and scaled to a square thumb, and each seek bar gets
        // its own drawable wrapping that single bitmap.
        Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.pointer);
        int seek_ht = w * 20 / 1080;
        int seek_wt = w * 20 / 1080;
        b1 = Bitmap.createScaledBitmap(b1, seek_wt, seek_ht, true);
        seekbar1.setThumb(new BitmapDrawable(getResources(), b1));
        seekbar2.setThumb(new BitmapDrawable(getResources(), b1));
        seekbar3.setThumb(new BitmapDrawable(getResources(), b1));
        seekbar4.setThumb(new BitmapDrawable(getResources(), b1));


        // All four pane layouts get identical params, the full screen width with weight 1, so they
        // are sized alike.
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
        params4.weight = 1;
        mainlay1.setLayoutParams(params4);
        mainlay2.setLayoutParams(params4);
        mainlay3.setLayoutParams(params4);
        mainlay4.setLayoutParams(params4);


    }

    /**
     * All four request codes lead to identical branches: a RESULT_OK from any replace button
     * replaces all four panes with the first four entries of the returned videoPath list, not only
     * the pane whose button was pressed. Any other result, including a cancel, leaves every pane
     * as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GALLERY_ACT_REQ1 && resultCode == Activity.RESULT_OK) {
            // The returned list becomes the static selected and needs at least four entries for
            // the get calls that follow.
            selected = data.getStringArrayListExtra("videoPath");

            path1 = selected.get(0);
            uri1 = Uri.parse("file:///" + path1);

            path2 = selected.get(1);
            uri2 = Uri.parse("file:///" + path2);

            path3 = selected.get(2);
            uri3 = Uri.parse("file:///" + path3);

            path4 = selected.get(3);
            uri4 = Uri.parse("file:///" + path4);

            end_time1.setText(SCOTT_Helper.getduration(path1));
            end_time2.setText(SCOTT_Helper.getduration(path2));
            end_time3.setText(SCOTT_Helper.getduration(path3));
            end_time4.setText(SCOTT_Helper.getduration(path4));

            // Each new path starts a fresh preparation, so the prepared callbacks run again,
            // restart playback, reapply the mute flags and resize the seek bars.
            videoView1.setVideoPath(path1);
            videoView2.setVideoPath(path2);
            videoView3.setVideoPath(path3);
            videoView4.setVideoPath(path4);

            // A copy of the list is stored in GalleryActivity.selectedImageShow, so later changes
            // to selected do not reach it.
            GalleryActivity.selectedImageShow = new ArrayList<String>(selected);

        } else if (requestCode == GALLERY_ACT_REQ2 && resultCode == Activity.RESULT_OK) {

            selected = data.getStringArrayListExtra("videoPath");

            path1 = selected.get(0);
            uri1 = Uri.parse("file:///" + path1);

            path2 = selected.get(1);
            uri2 = Uri.parse("file:///" + path2);

            path3 = selected.get(2);
            uri3 = Uri.parse("file:///" + path3);

            path4 = selected.get(3);
            uri4 = Uri.parse("file:///" + path4);

            end_time1.setText(SCOTT_Helper.getduration(path1));
            end_time2.setText(SCOTT_Helper.getduration(path2));
            end_time3.setText(SCOTT_Helper.getduration(path3));
            end_time4.setText(SCOTT_Helper.getduration(path4));

            videoView1.setVideoPath(path1);
            videoView2.setVideoPath(path2);
            videoView3.setVideoPath(path3);
            videoView4.setVideoPath(path4);

            GalleryActivity.selectedImageShow = new ArrayList<String>(selected);

        } else if (requestCode == GALLERY_ACT_REQ3 && resultCode == Activity.RESULT_OK) {

            selected = data.getStringArrayListExtra("videoPath");

            path1 = selected.get(0);
            uri1 = Uri.parse("file:///" + path1);

            path2 = selected.get(1);
            uri2 = Uri.parse("file:///" + path2);

            path3 = selected.get(2);
            uri3 = Uri.parse("file:///" + path3);

            path4 = selected.get(3);
            uri4 = Uri.parse("file:///" + path4);

            end_time1.setText(SCOTT_Helper.getduration(path1));
            end_time2.setText(SCOTT_Helper.getduration(path2));
            end_time3.setText(SCOTT_Helper.getduration(path3));
            end_time4.setText(SCOTT_Helper.getduration(path4));

            videoView1.setVideoPath(path1);
            videoView2.setVideoPath(path2);
            videoView3.setVideoPath(path3);
            videoView4.setVideoPath(path4);

            GalleryActivity.selectedImageShow = new ArrayList<String>(selected);

        } else if (requestCode == GALLERY_ACT_REQ4 && resultCode == Activity.RESULT_OK) {

            selected = data.getStringArrayListExtra("videoPath");

            path1 = selected.get(0);
            uri1 = Uri.parse("file:///" + path1);

            path2 = selected.get(1);
            uri2 = Uri.parse("file:///" + path2);

            path3 = selected.get(2);
            uri3 = Uri.parse("file:///" + path3);

            path4 = selected.get(3);
            uri4 = Uri.parse("file:///" + path4);

            end_time1.setText(SCOTT_Helper.getduration(path1));
            end_time2.setText(SCOTT_Helper.getduration(path2));
            end_time3.setText(SCOTT_Helper.getduration(path3));
            end_time4.setText(SCOTT_Helper.getduration(path4));

            videoView1.setVideoPath(path1);
            videoView2.setVideoPath(path2);
            videoView3.setVideoPath(path3);
            videoView4.setVideoPath(path4);

            GalleryActivity.selectedImageShow = new ArrayList<String>(selected);

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Until the panes prepare again, mute taps only flip the flags, which onPrepared then
        // applies.
        mediaPlayer1 = null;
        mediaPlayer2 = null;
        mediaPlayer3 = null;
        mediaPlayer4 = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handlers post to the main looper, so any queued ticks are removed here to keep them
        // from reading the views after the activity is destroyed.
        handler1.removeCallbacks(run1);
        handler2.removeCallbacks(run2);
        handler3.removeCallbacks(run3);
        handler4.removeCallbacks(run4);
    }

}
