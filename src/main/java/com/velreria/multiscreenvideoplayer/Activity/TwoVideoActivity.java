/*
 * Plays two local video files side by side, each with its own play/pause button, seek bar, elapsed
 * and total time labels, mute toggle, replace button and a button that hands its path to
 * VideoService. onCreate reads the two paths from the launching intent's "videoPath" list, loads
 * them into the two views and wires prepared, completion and error listeners for each. Each view's
 * MediaPlayer is captured only when that view reports prepared, and that callback also re-applies
 * the mute flag and starts a once-per-second refresh loop for the seek bar and elapsed time.
 * Replacing a video opens a gallery screen for a result and reloads both views from the two-path
 * list it returns.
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

public class TwoVideoActivity extends AppCompatActivity {
    /**
     * Static list whose first two entries are the video paths; it is replaced by the list from the
     * launching intent or from a gallery result, and a copy is handed to
     * GalleryActivity.selectedImageShow.
     */
    public static ArrayList<String> selected = new ArrayList<>();
    /**
     * Request codes telling onActivityResult which replace button opened the gallery; both codes
     * currently lead to the same reload of both views.
     */
    private static final int GALLERY_ACT_REQ1 = 1;
    private static final int GALLERY_ACT_REQ2 = 2;
    CustomVideoView videoView1,videoView2;
    public MediaPlayer mediaPlayer1,mediaPlayer2;
    ImageView play_pause1,play_pause2,mute1,mute2,replace1,replace2,start1,start2;
    SeekBar seekbar1,seekbar2;
    TextView start_time1,start_time2,end_time1,end_time2;
    RelativeLayout mainlay1,mainlay2;
    Handler handler1,handler2;
    /**
     * 0 means sound on and 1 means muted; int fields start at 0, so both videos begin unmuted.
     */
    int mute_flag1,mute_flag2;
    String path1,path2;
    /**
     * One intent is shared by both start buttons, so starting one path stops the service that was
     * playing the other.
     */
    Intent videoIntent1;
    Context mContext;
    Uri uri1,uri2;

    /**
     * Acts on mediaPlayer1, which is assigned only in the prepared callback; until then that
     * callback applies mute_flag1 instead.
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

    // logarithmic volume curve; full volume when amount reaches 100
    private void setVolume1(int amount){
        final float volume = (float) (1 - ((100 - amount > 0 ? Math.log(100 - amount) : 0) / Math.log(100)));
        if (mediaPlayer1 != null) {
            mediaPlayer1.setVolume(volume,volume);
        }
    }
    /**
     * Same curve as setVolume1: amount 0 gives 1 - log(100)/log(100) = 0 (silent), amount 50 gives
     * 1 - log(50)/log(100) ≈ 0.15, and amount 100 skips the log, because log(0) would be negative
     * infinity, giving 1.0.
     */
    private void setVolume2(int amount){
        final float volume = (float) (1 - ((100 - amount > 0 ? Math.log(100 - amount) : 0) / Math.log(100)));
        if (mediaPlayer2 != null) {
            mediaPlayer2.setVolume(volume,volume);
        }
    }
    public void stopPlay1() {
        videoView1.stopPlayback();
        // stopPlayback releases the player; the next prepared callback hands over a new one.
        mediaPlayer1 = null;
        play_pause1.setImageResource(R.drawable.play_p);
        seekbar1.setProgress(0);
    }
    /**
     * Called from the completion listener and from onResume; it resets the icon to play and the
     * seek bar to zero.
     */
    public void stopPlay2() {
        videoView2.stopPlayback();
        mediaPlayer2 = null;
        play_pause2.setImageResource(R.drawable.play_p);
        seekbar2.setProgress(0);
    }
    /**
     * Seek bar units are whole seconds because the position is integer-divided by 1000. For the
     * label, 125,000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "02:05".
     */
    public void SeekUpdation1() {
        if (videoView1 != null) {
            seekbar1.setProgress(videoView1.getCurrentPosition() / 1000);
            String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView1.getCurrentPosition()),
                    TimeUnit.MILLISECONDS.toSeconds(videoView1.getCurrentPosition()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView1.getCurrentPosition())));
            start_time1.setText(time);
            // Reposts itself every second through run1, so once started the loop keeps running
            // until onDestroy removes it.
            handler1.postDelayed(run1, 1000);
        }
    }
    /**
     * Mirror of SeekUpdation1 for the second view, reposting run2 on handler2 every second.
     */
    public void SeekUpdation2() {
        if (videoView2 != null) {
            seekbar2.setProgress(videoView2.getCurrentPosition() / 1000);
            String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView2.getCurrentPosition()),
                    TimeUnit.MILLISECONDS.toSeconds(videoView2.getCurrentPosition()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView2.getCurrentPosition())));
            start_time2.setText(time);
            handler2.postDelayed(run2, 1000);
        }
    }
    /**
     * Each runnable only calls its refresh method, which posts the same runnable again; onDestroy
     * removes it by this reference.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be removed before setContentView; the flags make the screen fullscreen
        // and keep it on while videos play.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_two_video);
        mContext = TwoVideoActivity.this;
        // init must run first, because Click and Resize use the view fields it assigns.
        init();
        Click();
        Resize();

        videoIntent1 = new Intent(mContext, VideoService.class);
        // The handlers are created before the videos are loaded below, because each prepared
        // callback starts a refresh loop that posts to them.
        handler1 = new Handler();
        handler2 = new Handler();

        // Clears the previous static list, then swaps in the intent's list. The extra must hold at
        // least two paths, otherwise get(1) throws.
        selected.clear();
        selected = getIntent().getStringArrayListExtra("videoPath");
        path1 = selected.get(0); // video path
        path2 = selected.get(1);
        uri1 = Uri.parse("file:///"+path1);
        uri2 = Uri.parse("file:///"+path2);
        // The total length label comes from the helper at load time, independent of the player, so
        // it shows before the video is prepared.
        end_time1.setText(SCOTT_Helper.getduration(path1)); // video duration show
        end_time2.setText(SCOTT_Helper.getduration(path2));
        videoView1.setVideoPath(path1); // show video
        videoView2.setVideoPath(path2);
        // Neither view is started here, so both begin with the play icon.
        play_pause1.setImageResource(R.drawable.play_p);
        play_pause2.setImageResource(R.drawable.play_p);

        // Runs when the first view finishes preparing, including after a new path is set. It
        // stores the player, re-applies a mute chosen earlier, sets the seek bar max in seconds to
        // match SeekUpdation1's units, starts the refresh loop and turns on looping.
        videoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer1 = mp;
                if (mute_flag1 == 1) mute1();
                seekbar1.setMax(videoView1.getDuration() / 1000);
                SeekUpdation1();
                mp.setLooping(true);
            }
        });
        // On completion the player is stopped and rewound, leaving the play icon and a zeroed seek
        // bar.
        videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay1();
                videoView1.seekTo(0);
            }
        });
        // Returning false does not consume the error, so VideoView's default error handling still
        // runs; only an empty message is logged.
        videoView1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("error", "");
                return false;
            }
        });
        videoView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        videoView2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer2 = mp;
                if (mute_flag2 == 1) mute2();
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
    }
    /**
     * Looks up every control from activity_two_video; a missing id would leave the field null and
     * break the listeners and resizing that follow.
     */
    private void init(){
        videoView1 = findViewById(R.id.videoView1);
        videoView2 = findViewById(R.id.videoView2);
        play_pause1 = findViewById(R.id.play_pause1);
        play_pause2 = findViewById(R.id.play_pause2);
        seekbar1 = findViewById(R.id.seekbar1);
        seekbar2 = findViewById(R.id.seekbar2);
        mute1 = findViewById(R.id.mute1);
        mute2 = findViewById(R.id.mute2);
        replace1 = findViewById(R.id.replace1);
        replace2 = findViewById(R.id.replace2);
        start_time1 = findViewById(R.id.start_time1);
        start_time2 = findViewById(R.id.start_time2);
        end_time1 = findViewById(R.id.end_time1);
        end_time2 = findViewById(R.id.end_time2);
        start1 = findViewById(R.id.start1);
        start2 = findViewById(R.id.start2);
        mainlay1 = findViewById(R.id.mainlay1);
        mainlay2 = findViewById(R.id.mainlay2);
    }
    private void Click(){
        // Stops any running service instance first, then sets the shared static path before
        // starting it again, so the service reads this view's path rather than an earlier one.
        start1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Toggles on the view's current state; the icon shows the action the next tap will
        // perform.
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
        // Playback pauses while the thumb is dragged and resumes on release. The seek bar counts
        // seconds, so progress 42 seeks to 42,000 ms.
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (videoView1 != null) {
                    videoView1.pause();
                }
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoView1 != null) {
                    videoView1.start();
                }
                int ps = seekBar.getProgress();
                videoView1.seekTo(ps * 1000);
                play_pause1.setImageResource(R.drawable.pause_p);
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
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
        // Flips the flag and the icon together. The volume changes at once only if the player has
        // already been captured; otherwise the prepared callback applies the flag.
        mute1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mute_flag1 == 0){
                    mute_flag1 = 1;
                    mute1();
                    mute1.setImageResource(R.drawable.unmute);
                }else{
                    mute_flag1 = 0;
                    unmute1();
                    mute1.setImageResource(R.drawable.mute);
                }
            }
        });
        mute2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mute_flag2 == 0){
                    mute_flag2 = 1;
                    mute2();
                    mute2.setImageResource(R.drawable.unmute);
                }else{
                    mute_flag2 = 0;
                    unmute2();
                    mute2.setImageResource(R.drawable.mute);
                }
            }
        });
        // Pauses the second view, passes a copy of the current paths to the gallery, and waits for
        // a result tagged with the first request code.
        replace1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView2.pause();
                GalleryActivity.selectedImageShow = new ArrayList<>(TwoVideoActivity.selected);
                Intent intent = new Intent(mContext, GalleryActivityForExtraVideo.class);
                startActivityForResult(intent, GALLERY_ACT_REQ1);
            }
        });
        // Same as replace1 but pauses the first view and uses the second request code.
        replace2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView1.pause();
                GalleryActivity.selectedImageShow = new ArrayList<>(TwoVideoActivity.selected);
                Intent intent = new Intent(mContext, GalleryActivityForExtraVideo.class);
                startActivityForResult(intent, GALLERY_ACT_REQ2);
            }
        });
    }
    /**
     * Sizes are scaled from a 1080 x 1920 reference: widths use w*N/1080 and margins h*N/1920. On
     * a 720-pixel-wide screen the play button becomes 720*30/1080 = 20 px and the mute, replace
     * and start icons 720*50/1080 = 33 px.
     */
    private void Resize(){
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams params1  =new  LinearLayout.LayoutParams(w*30/1080,w*30/1080);
        params1.setMargins(h*30/1920,0,0,0);
        params1.weight =1;
        play_pause1.setLayoutParams(params1);
        play_pause2.setLayoutParams(params1);

        LinearLayout.LayoutParams params2  =new  LinearLayout.LayoutParams(w*50/1080,w*50/1080);
        params2.setMargins(0,h*20/1920,0,0);
        mute1.setLayoutParams(params2);
        mute2.setLayoutParams(params2);
        replace1.setLayoutParams(params2);
        replace2.setLayoutParams(params2);
        start1.setLayoutParams(params2);
        start2.setLayoutParams(params2);

        // Each seek bar takes 350/1080 of the screen width, about a third.
        LinearLayout.LayoutParams params3  =new  LinearLayout.LayoutParams(w*350/1080,LinearLayout.LayoutParams.WRAP_CONTENT);
        seekbar1.setLayoutParams(params3);
        seekbar2.setLayoutParams(params3);
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.pointer);
        int sw = w*20/1080;
        // Both thumb sides are derived from the width, so the thumb stays square; 20/1080 of a
        // 720-pixel screen is 13 px.
        int sh = w*20/1080;
        // scale the seekbar thumb to the screen width
        thumb = Bitmap.createScaledBitmap(thumb, sw, sh, true);
        seekbar1.setThumb(new BitmapDrawable(getResources(), thumb));
        seekbar2.setThumb(new BitmapDrawable(getResources(), thumb));
        // Each video container is given the full screen width with weight 1 and the parent's
        // height, so the two containers share the parent layout.
        LinearLayout.LayoutParams params4  =new  LinearLayout.LayoutParams(w,LinearLayout.LayoutParams.MATCH_PARENT);
        params4.weight = 1;
        mainlay1.setLayoutParams(params4);
        mainlay2.setLayoutParams(params4) ;
    }

    /**
     * Both request codes reload both views from the returned list, which must hold at least two
     * paths. Setting new paths makes each view prepare again, so the prepared callbacks re-apply
     * mute and restart the refresh loops.
     */
    @Override
        protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == GALLERY_ACT_REQ1 && resultCode == RESULT_OK) {
                selected = data.getStringArrayListExtra("videoPath");
                path1 = selected.get(0);
                uri1 = Uri.parse("file:///"+path1);
                path2 = selected.get(1);
                uri2 = Uri.parse("file:///"+path2);
                end_time1.setText(SCOTT_Helper.getduration(path1));
                end_time2.setText(SCOTT_Helper.getduration(path2));
                videoView1.setVideoPath(path1);
                videoView2.setVideoPath(path2);
                // Keeps the gallery's shared list in step with the paths now on screen.
                GalleryActivity.selectedImageShow = new ArrayList<>(selected);
            }
            else if (requestCode == GALLERY_ACT_REQ2 && resultCode == RESULT_OK) {
                selected = data.getStringArrayListExtra("videoPath");
                path1 = selected.get(0);
                uri1 = Uri.parse("file:///"+path1);
                path2 = selected.get(1);
                uri2 = Uri.parse("file:///"+path2);
                end_time1.setText(SCOTT_Helper.getduration(path1));
                end_time2.setText(SCOTT_Helper.getduration(path2));
                videoView1.setVideoPath(path1);
                videoView2.setVideoPath(path2);
                GalleryActivity.selectedImageShow = new ArrayList<>(selected);
            }
    }
    /**
     * Stops both views and nulls their players each time the screen resumes, including right after
     * onCreate and on return from the gallery.
     */
    @Override
    protected void onResume() {
        super.onResume();
        stopPlay1();
        stopPlay2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnables ends both refresh loops, so they no longer touch views
        // after the activity is destroyed.
        handler1.removeCallbacks(run1);
        handler2.removeCallbacks(run2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
