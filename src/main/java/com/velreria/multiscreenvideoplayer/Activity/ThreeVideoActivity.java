/*
 * Plays three local videos side by side, each slot with its own play/pause button, seek bar,
 * elapsed and total time labels, mute toggle, replace button and a start button that hands the
 * slot's path to VideoService. onCreate reads three paths from the launching intent, sizes and
 * wires the controls, and gives the paths to the three CustomVideoViews. Each view's prepared
 * callback captures its MediaPlayer, reapplies the slot's mute flag, sizes the seek bar in seconds
 * and starts a once-a-second ticker on that slot's Handler. Every slot has its own numbered fields
 * and its own copy of each method, so a change to one slot must be repeated for the other two.
 * Replacing videos goes through GalleryActivityForExtraVideo and a result carrying a new list of
 * three paths; onResume stops all players and onDestroy removes the tickers.
 */
package com.velreria.multiscreenvideoplayer.Activity;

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
import android.view.ViewGroup;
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

public class ThreeVideoActivity extends AppCompatActivity {

    /**
     * Each numbered field set belongs to one screen slot; entries 0, 1 and 2 of the path list feed
     * slots 1, 2 and 3.
     */
    CustomVideoView videoView1, videoView2, videoView3;
    Uri uri1, uri2, uri3;

    SeekBar seekbar1, seekbar2, seekbar3;

    /**
     * Null means the slot has no prepared player to take volume changes, either before its first
     * preparation or after stopPlayN.
     */
    public MediaPlayer mediaPlayer1, mediaPlayer2, mediaPlayer3;

    ImageView play_pause1, play_pause2, play_pause3;
    TextView start_time1, end_time1, start_time2, end_time2, start_time3, end_time3;
    ImageView mute1, mute2, mute3;
    /**
     * 0 means sound on and 1 means muted; the fields start at 0, so every slot begins with sound,
     * and the flag outlives each player it was applied to.
     */
    int mute_flag1, mute_flag2, mute_flag3;
    /**
     * One Handler per slot, created on the main thread in onCreate, carries that slot's one-second
     * progress ticker.
     */
    Handler handler1, handler2, handler3;

    /**
     * Shared by all three start buttons; the same intent targets VideoService each time and only
     * Constant.video_path differs between them.
     */
    Intent videoIntent1;
    ImageView start1, start2, start3;

    RelativeLayout mainlay1, mainlay2, mainlay3;

    ImageView replace1, replace2, replace3;
    String path1, path2, path3;

    /**
     * Static, so the path list is shared by every instance of this activity; onCreate and
     * onActivityResult replace it with the list from their intent, which needs at least three
     * entries or get(2) throws.
     */
    public static ArrayList<String> selected = new ArrayList<>();

    /**
     * Request codes for the replace buttons; onActivityResult runs identical steps for all three,
     * so they only record which button opened the gallery.
     */
    private static final int GALLERY_ACT_REQ1 = 1;
    private static final int GALLERY_ACT_REQ2 = 2;
    private static final int GALLERY_ACT_REQ3 = 3;


    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_three_video);

        mContext=this;

        // init must run first, because Click and Resize call methods on the views it looks up and
        // would hit null fields otherwise.
        init();
        Click();
        Resize();

        videoIntent1 = new Intent(mContext, VideoService.class);

        handler1 = new Handler();
        handler2 = new Handler();
        handler3 = new Handler();

        // Clearing empties the list a previous instance left in the static field before it is
        // swapped for the intent's list; the intent must carry a videoPath extra with at least
        // three paths.
        selected.clear();
        selected = getIntent().getStringArrayListExtra("videoPath");

        path1 = selected.get(0);
        path2 = selected.get(1);
        path3 = selected.get(2);

        uri1 = Uri.parse("file:///" + path1);
        uri2 = Uri.parse("file:///" + path2);
        uri3 = Uri.parse("file:///" + path3);


        // Total lengths are computed from each file path, so these labels don't wait for player
        // preparation.
        end_time1.setText(SCOTT_Helper.getduration(path1));
        end_time2.setText(SCOTT_Helper.getduration(path2));
        end_time3.setText(SCOTT_Helper.getduration(path3));


        // Preparation happens asynchronously, so the listeners registered further down still catch
        // each view's prepared event.
        videoView1.setVideoPath(path1);
        videoView2.setVideoPath(path2);
        videoView3.setVideoPath(path3);

        // play_p is the idle icon; pause_p is shown while a slot plays.
        play_pause1.setImageResource(R.drawable.play_p);
        play_pause2.setImageResource(R.drawable.play_p);
        play_pause3.setImageResource(R.drawable.play_p);

        // Runs once per preparation, including after each new setVideoPath from onActivityResult:
        // capture the player so setVolume1 can reach it, restore mute from mute_flag1, size the
        // bar, start the ticker, then turn on looping.
        videoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer1 = mp;
                if (mute_flag1 == 1)
                    mute1();
                // Seek bar units are whole seconds: a 125400 ms video gives a max of 125, and the
                // ticker and the drag handler use the same scale.
                seekbar1.setMax(videoView1.getDuration() / 1000);
                SeekUpdation1();
                // With looping on, the player restarts from the beginning at the end of the clip.
                mp.setLooping(true);

            }
        });

        // Puts slot 1 back in its stopped state: stopPlay1 releases the player and resets icon and
        // bar, then the view returns to position 0.
        videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                stopPlay1();
                videoView1.seekTo(0);

            }
        });


        // Returning false hands the error back to VideoView's default handling after the log line.
        videoView1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("error", "");
                return false;
            }
        });

        // The empty listener makes the video surface clickable, so taps on it are consumed and do
        // nothing.
        videoView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Slot 2 repeats slot 1's prepared, completion, error and click wiring with its own fields
        // and methods.
        videoView2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer2 = mp;
                if (mute_flag2 == 1)
                    mute2();
                seekbar2.setMax(videoView2.getDuration() / 1000);
                SeekUpdation2();
                mp.setLooping(true);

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


        // Slot 3 has the same wiring again, bound to mediaPlayer3, mute_flag3, seekbar3 and
        // SeekUpdation3.
        videoView3.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer3 = mp;
                if (mute_flag3 == 1)
                    mute3();
                seekbar3.setMax(videoView3.getDuration() / 1000);
                SeekUpdation3();
                mp.setLooping(true);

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

    }


    /**
     * Mute and unmute use the two ends of the volume curve, 0 and 100; they leave mute_flag1
     * alone, which only the click handler sets.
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


    // Logarithmic volume curve; amount 100 maps to full volume
    private void setVolume1(int amount) {

        // Amount 0 gives 1 - log(100)/log(100) = 0, silence; 50 gives 1 - log(50)/log(100), about
        // 1 - 0.85 = 0.15; at 100 the guard picks 0 instead of log(0), so the result is 1. Both
        // channels get the same value.
        final float volume = (float) (1 - ((100 - amount > 0 ? Math.log(100 - amount) : 0) / Math.log(100)));
        // mediaPlayer1 is assigned only in the prepared callback of videoView1; until then that
        // callback applies mute_flag1 instead.
        if (mediaPlayer1 != null)
            mediaPlayer1.setVolume(volume, volume);
    }


    /**
     * Same curve and null guard as setVolume1, applied to slot 2's player.
     */
    private void setVolume2(int amount) {

        final float volume = (float) (1 - ((100 - amount > 0 ? Math.log(100 - amount) : 0) / Math.log(100)));
        if (mediaPlayer2 != null)
            mediaPlayer2.setVolume(volume, volume);
    }


    private void setVolume3(int amount) {

        final float volume = (float) (1 - ((100 - amount > 0 ? Math.log(100 - amount) : 0) / Math.log(100)));
        if (mediaPlayer3 != null)
            mediaPlayer3.setVolume(volume, volume);
    }


    /**
     * Called from the completion listener and from onResume; the view keeps its video path after
     * the stop.
     */
    public void stopPlay1() {
        videoView1.stopPlayback();
        // stopPlayback releases the player; the next prepared callback hands over a new one.
        mediaPlayer1 = null;
        play_pause1.setImageResource(R.drawable.play_p);
        // Only the bar is reset here; start_time1 keeps its text until the ticker's next run
        // rewrites it.
        seekbar1.setProgress(0);
    }

    public void stopPlay2() {
        videoView2.stopPlayback();
        mediaPlayer2 = null;
        play_pause2.setImageResource(R.drawable.play_p);
        seekbar2.setProgress(0);
    }

    public void stopPlay3() {
        videoView3.stopPlayback();
        mediaPlayer3 = null;
        play_pause3.setImageResource(R.drawable.play_p);
        seekbar3.setProgress(0);
    }


    /**
     * Each runnable is one fixed object, so onDestroy can remove exactly the callback that its
     * SeekUpdation method keeps posting.
     */
    Runnable run1 = new Runnable() {

        @Override
        public void run() {
            SeekUpdation1();
        }
    };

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


    public void SeekUpdation1() {
        if (videoView1 != null) {
            // Position is turned into whole seconds to match the bar's max, for example 42750 ms
            // gives progress 42.
            seekbar1.setProgress(videoView1.getCurrentPosition() / 1000);

            // Minutes and leftover seconds: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds,
            // shown as 02:05; past an hour the minutes keep counting, so 75 minutes shows as
            // 75:00.
            String time = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(videoView1.getCurrentPosition()),
                    TimeUnit.MILLISECONDS.toSeconds(videoView1.getCurrentPosition()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView1.getCurrentPosition())));

            start_time1.setText(time);

            // This reposts itself every second, so the single call from onPrepared keeps the bar
            // and time ticking; it stops only when onDestroy removes it. handler1 was created on
            // the main thread, so each run happens on the UI thread.
            handler1.postDelayed(run1, 1000);
        }
    }


    /**
     * Same ticker as SeekUpdation1 for slot 2, reposting run2 on handler2.
     */
    public void SeekUpdation2() {
        if (videoView2 != null) {
            seekbar2.setProgress(videoView2.getCurrentPosition() / 1000);

            String time = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(videoView2.getCurrentPosition()),
                    TimeUnit.MILLISECONDS.toSeconds(videoView2.getCurrentPosition()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView2.getCurrentPosition())));

            start_time2.setText(time);

            handler2.postDelayed(run2, 1000);
        }
    }


    /**
     * Same ticker for slot 3, reposting run3 on handler3.
     */
    public void SeekUpdation3() {
        if (videoView3 != null) {
            seekbar3.setProgress(videoView3.getCurrentPosition() / 1000);

            String time = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(videoView3.getCurrentPosition()),
                    TimeUnit.MILLISECONDS.toSeconds(videoView3.getCurrentPosition()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView3.getCurrentPosition())));

            start_time3.setText(time);

            handler3.postDelayed(run3, 1000);
        }
    }


    /**
     * Looks up every control by id; each id must exist in activity_three_video, or later calls on
     * the null field throw.
     */
    private void init() {

        videoView1 = findViewById(R.id.videoView1);

        videoView2 = findViewById(R.id.videoView2);

        videoView3 = findViewById(R.id.videoView3);

        play_pause1 = findViewById(R.id.play_pause1);
        play_pause2 = findViewById(R.id.play_pause2);
        play_pause3 = findViewById(R.id.play_pause3);

        seekbar1 = findViewById(R.id.seekbar1);
        seekbar2 = findViewById(R.id.seekbar2);
        seekbar3 = findViewById(R.id.seekbar3);

        mute1 = findViewById(R.id.mute1);
        mute2 = findViewById(R.id.mute2);
        mute3 = findViewById(R.id.mute3);

        replace1 = findViewById(R.id.replace1);
        replace2 = findViewById(R.id.replace2);
        replace3 = findViewById(R.id.replace3);


        start_time1 = findViewById(R.id.start_time1);
        start_time2 = findViewById(R.id.start_time2);
        start_time3 = findViewById(R.id.start_time3);

        end_time1 = findViewById(R.id.end_time1);
        end_time2 = findViewById(R.id.end_time2);
        end_time3 = findViewById(R.id.end_time3);

        start1 = findViewById(R.id.start1);
        start2 = findViewById(R.id.start2);
        start3 = findViewById(R.id.start3);

        mainlay1 = findViewById(R.id.mainlay1);
        mainlay2 = findViewById(R.id.mainlay2);
        mainlay3 = findViewById(R.id.mainlay3);


    }


    /**
     * Sizes are scaled from a 1080 x 1920 reference screen, widths from the screen width w and
     * vertical margins from the height h; on a 720 px wide screen the play buttons become
     * 25*720/1080 = 16 px square, since integer division drops the fraction.
     */
    private void Resize() {

        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                (25 * w) / 1080,
                (25 * w) / 1080);
        // params1 is one object shared by three buttons, so any later change to it shows on all
        // three.
        params1.setMargins((30 * h) / 1920, 0, 0, 0);
        params1.weight = 1;
        play_pause1.setLayoutParams(params1);
        play_pause2.setLayoutParams(params1);
        play_pause3.setLayoutParams(params1);

        // At 720 px width this gives 50*720/1080 = 33 px squares for the mute, replace and start
        // icons, all sharing params2.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                (50 * w) / 1080,
                (50 * w) / 1080);
        params2.setMargins(0, (20 * h) / 1920, 0, 0);
        mute1.setLayoutParams(params2);
        mute2.setLayoutParams(params2);
        mute3.setLayoutParams(params2);

        replace1.setLayoutParams(params2);
        replace2.setLayoutParams(params2);
        replace3.setLayoutParams(params2);

        start1.setLayoutParams(params2);
        start2.setLayoutParams(params2);
        start3.setLayoutParams(params2);


        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                (350 * w) / 1080,
                LinearLayout.LayoutParams.WRAP_CONTENT);
         seekbar1.setLayoutParams(params3);
        seekbar2.setLayoutParams(params3);
        seekbar3.setLayoutParams(params3);

        // The pointer image is scaled once to a square of 20/1080 of the width, and each bar gets
        // its own BitmapDrawable over that one bitmap.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.pointer);
        int width = (20 * w) / 1080;
        int height = (20 * w) / 1080;
        thumb = Bitmap.createScaledBitmap(thumb, width, height, true);
        seekbar1.setThumb(new BitmapDrawable(getResources(), thumb));
        seekbar2.setThumb(new BitmapDrawable(getResources(), thumb));
        seekbar3.setThumb(new BitmapDrawable(getResources(), thumb));


        // Slots 2 and 3 get the full screen width with weight 1, while slot 1 below gets a fixed
        // 550/1080 of the width.
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                w, ViewGroup.LayoutParams.MATCH_PARENT);
        params4.weight = 1;

        mainlay2.setLayoutParams(params4);
        mainlay3.setLayoutParams(params4);



        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                (550*w) / 1080,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        mainlay1.setLayoutParams(params5);

    }


    /**
     * Wires every control of all three slots; path1 to path3 are read only when a start button is
     * tapped, by which time onCreate has set them.
     */
    private void Click() {

        start1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path goes through the static Constant.video_path, not the intent, so it has
                // to be assigned before startService; stopping first ends a service already
                // started for any slot.
                stopService(videoIntent1);
                Constant.video_path= path1;
                startService(videoIntent1);
            }
        });

        start2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService(videoIntent1);
                Constant.video_path= path2;
                startService(videoIntent1);
            }
        });

        start3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService(videoIntent1);
                Constant.video_path= path3;
                startService(videoIntent1);
            }
        });


        // The branch follows the view's own playing state, and the icon shows the new state:
        // pausing shows play_p, starting shows pause_p.
        play_pause1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            // Pausing on touch holds the video still while the thumb is dragged.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (videoView1 != null)
                    videoView1.pause();


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoView1 != null)
                    videoView1.start();

                // Bar progress is in seconds, so it is scaled back to milliseconds: progress 42
                // seeks to 42000 ms. Playback starts before the seek, and the icon switches to
                // pause_p.
                int ps = seekBar.getProgress();
                videoView1.seekTo(ps * 1000);
                play_pause1.setImageResource(R.drawable.pause_p);
            }
        });


        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (videoView2 != null)
                    videoView2.pause();


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoView2 != null)
                    videoView2.start();

                int ps = seekBar.getProgress();
                videoView2.seekTo(ps * 1000);
                play_pause2.setImageResource(R.drawable.pause_p);
            }
        });


        seekbar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (videoView3 != null)
                    videoView3.pause();


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoView3 != null)
                    videoView3.start();

                int ps = seekBar.getProgress();
                videoView3.seekTo(ps * 1000);
                play_pause3.setImageResource(R.drawable.pause_p);
            }
        });


        // mute_flag1 flips between 0 and 1; the icon shows the action the next tap takes, so a
        // muted slot shows unmute.
        mute1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        // Opens the gallery picker for a result, which onActivityResult receives under
        // GALLERY_ACT_REQ1.
        replace1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    }


    /**
     * All three request codes run the same steps: take the returned list, reassign all three
     * paths, refresh totals, set the three view paths and copy the list to
     * GalleryActivity.selectedImageShow. A result other than RESULT_OK, or any other request code,
     * leaves the current videos in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == GALLERY_ACT_REQ1 && resultCode == RESULT_OK) {

            // The returned data must hold a videoPath list of at least three entries; the whole
            // static list is replaced, not just the tapped slot.
            selected = data.getStringArrayListExtra("videoPath");


            path1 = selected.get(0);
            uri1 = Uri.parse("file:///" + path1);

            path2 = selected.get(1);
            uri2 = Uri.parse("file:///" + path2);

            path3 = selected.get(2);
            uri3 = Uri.parse("file:///" + path3);

            end_time1.setText(SCOTT_Helper.getduration(path1));
            end_time2.setText(SCOTT_Helper.getduration(path2));
            end_time3.setText(SCOTT_Helper.getduration(path3));


            // Every view gets its path again, so all three re-prepare, and each prepared callback
            // re-captures its player and reapplies its mute flag.
            videoView1.setVideoPath(path1);
            videoView2.setVideoPath(path2);
            videoView3.setVideoPath(path3);
            // A copy is stored, so later changes to selected don't reach GalleryActivity's list.
            GalleryActivity.selectedImageShow = new ArrayList<>(selected);
        } else if (requestCode == GALLERY_ACT_REQ2 && resultCode == RESULT_OK) {

            selected = data.getStringArrayListExtra("videoPath");


            path1 = selected.get(0);
            uri1 = Uri.parse("file:///" + path1);

            path2 = selected.get(1);
            uri2 = Uri.parse("file:///" + path2);

            path3 = selected.get(2);
            uri3 = Uri.parse("file:///" + path3);

            end_time1.setText(SCOTT_Helper.getduration(path1));
            end_time2.setText(SCOTT_Helper.getduration(path2));
            end_time3.setText(SCOTT_Helper.getduration(path3));


            videoView1.setVideoPath(path1);
            videoView2.setVideoPath(path2);
            videoView3.setVideoPath(path3);
            GalleryActivity.selectedImageShow = new ArrayList<>(selected);
        } else if (requestCode == GALLERY_ACT_REQ3 && resultCode == RESULT_OK) {

            selected = data.getStringArrayListExtra("videoPath");


            path1 = selected.get(0);
            uri1 = Uri.parse("file:///" + path1);

            path2 = selected.get(1);
            uri2 = Uri.parse("file:///" + path2);

            path3 = selected.get(2);
            uri3 = Uri.parse("file:///" + path3);

            end_time1.setText(SCOTT_Helper.getduration(path1));
            end_time2.setText(SCOTT_Helper.getduration(path2));
            end_time3.setText(SCOTT_Helper.getduration(path3));


            videoView1.setVideoPath(path1);
            videoView2.setVideoPath(path2);
            videoView3.setVideoPath(path3);
            GalleryActivity.selectedImageShow = new ArrayList<>(selected);
        }


    }


    /**
     * Runs after onCreate and on each return to the activity, including right after
     * onActivityResult; it stops all three slots, resets their bars and icons and drops the
     * captured players.
     */
    @Override
    protected void onResume() {
        super.onResume();

        stopPlay1();
        stopPlay2();
        stopPlay3();

    }

    /**
     * Removes each slot's pending ticker; the runnables repost themselves, so without this they
     * keep running after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler1.removeCallbacks(run1);
        handler2.removeCallbacks(run2);
        handler3.removeCallbacks(run3);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
