/*
 * Plays one chosen video on a loop in a CustomVideoView, with play/pause, mute, seek, replace, and
 * a button that passes the path to VideoService. onCreate takes the first entry of the "videoPath"
 * list extra, and the prepared callback stores the MediaPlayer for later volume changes and starts
 * playback. The seek bar counts whole seconds: its max is duration/1000, SeekUpdation writes
 * position/1000 once a second, and releasing a drag seeks to progress*1000. The replace button
 * opens GalleryActivityForExtraVideo for a result whose "Path" extra swaps the video in place.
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

public class SingleVideoActivity extends AppCompatActivity {
    ImageView start1,play_pause,mute,replace;
    CustomVideoView videoView;
    public MediaPlayer mediaPlayer;
    TextView start_time,end_time;
    Context mContext;
    String path;
    Uri uri;
    private static final int GALLERY_ACT_REQ = 1;
    /**
     * Static, so the list outlives this activity; onCreate points it at the list from the intent.
     */
    public static ArrayList<String> selected = new ArrayList<String>();
    /**
     * 0 means unmuted and 1 means muted; an int field starts at 0.
     */
    int mute_flag;
    LinearLayout mainlay;
    Intent videoIntent1;
    SeekBar seekbar;

    Handler handler;
    private Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            if (seekbar != null) {
                seekbar.setProgress(videoView.getCurrentPosition());
            }
            if (videoView.isPlaying()) {
                handler.postDelayed(SingleVideoActivity.this.onEverySecond, 0);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_single_video);
        mContext=this;
        init();
        click();
        Resize();
        videoIntent1 = new Intent(mContext, VideoService.class);
        handler= new Handler();
        selected.clear();
        // The extra must hold at least one path; if it is missing, selected becomes null and
        // get(0) throws.
        selected= getIntent().getStringArrayListExtra("videoPath");
        path = selected.get(0);
        uri = Uri.parse("file:///" + path);
        end_time.setText(SCOTT_Helper.getduration(path));
        videoView.setVideoPath(path);
        play_pause.setImageResource(R.drawable.pause_p);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                // The max is in seconds, so a 95,400 ms video gives a max of 95.
                seekbar.setMax(videoView.getDuration() / 1000);
                SeekUpdation();
                play_pause.setImageResource(R.drawable.pause_p);
                // A mute tapped before this player was ready applies to it now.
                if (mute_flag == 1) mute1();
                mp.start();
                mp.setLooping(true);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // This resets only the icon and the bar; rewinding is done on the next line.
                stopPlay();
                videoView.seekTo(0);

            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("error", "");
                // Returning false means the error is not handled here.
                return false;
            }
        });
        // The empty listener makes the video view clickable, so taps on it are consumed and do
        // nothing.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }
    public void stopPlay()
    {
        play_pause.setImageResource(R.drawable.play_p);
        seekbar.setProgress(0);
    }
    /**
     * Posted by SeekUpdation, and it calls SeekUpdation again, so the two form a loop that runs
     * once a second.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            SeekUpdation();
        }
    };
    /**
     * Updates the progress and the mm:ss label, then reposts itself every 1000 ms. Once started,
     * it keeps running until onDestroy removes it.
     */
    public void SeekUpdation() {
        if(videoView!=null) {
            seekbar.setProgress(videoView.getCurrentPosition() / 1000);
            // For 125,000 ms the minutes are 2 and the seconds are 125 - 120 = 5, giving "02:05".
            // Minutes above 99 print three digits.
            String time = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()),
                    TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()))
            );
            start_time.setText(time);
            handler.postDelayed(run, 1000);
        }
    }

    private void init() {

        start1=findViewById(R.id.start1);
        videoView=findViewById(R.id.videoView);
        play_pause=findViewById(R.id.play_pause);
        seekbar = findViewById(R.id.seekbar);
        mute=findViewById(R.id.mute);
        replace=findViewById(R.id.replace);
        start_time  = findViewById(R.id.start_time);
        end_time  = findViewById(R.id.end_time);
        mainlay =findViewById(R.id.mainlay);
    }
    private void click() {
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    play_pause.setImageResource(R.drawable.play_p);
                } else {
                    videoView.start();
                    play_pause.setImageResource(R.drawable.pause_p);

                }
            }
        });
        start1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any running service is stopped first, and Constant.video_path is set before the
                // new start so that the service sees this video's path.
                stopService(videoIntent1);
                Constant.video_path = path;
                startService(videoIntent1);
            }
        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            }
            // Pausing while the thumb is dragged stops playback from moving the position during
            // the drag.
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(videoView!=null) {
                    videoView.pause();
                }
            }
public void onStopTrackingTouch(SeekBar seekBar) {
        if(videoView!=null) {
        videoView.start();
        }
        // The progress is in seconds, so a thumb left at 42 seeks to 42,000 ms.
        int ps=seekBar.getProgress();
        videoView.seekTo(ps*1000);
        play_pause.setImageResource(R.drawable.pause_p);
        }
        });
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the action the next tap will take: after muting it shows the
                // unmute image.
                if(mute_flag==0)
                {
                    mute_flag=1;
                    mute.setImageResource(R.drawable.unmute);
                    mute1();
                }
                else
                {
                    mute_flag=0;
                    mute.setImageResource(R.drawable.mute);
                    unmute1();
                }

            }
        });
        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current list goes out under "path", and onActivityResult handles the reply
                // only when its request code is GALLERY_ACT_REQ.
                Intent i = new Intent(mContext, GalleryActivityForExtraVideo.class);
                i.putExtra("path",selected);
                startActivityForResult(i, GALLERY_ACT_REQ);
            }
        });

    }
    private void Resize() {
        int w = SingleVideoActivity.this.getResources().getDisplayMetrics().widthPixels;
        int h = SingleVideoActivity.this.getResources().getDisplayMetrics().heightPixels;
        // Both sides are derived from the width so the icon stays square, for example 47*720/1080
        // = 31 px on a 720-wide screen. The left margin is derived from the height instead.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(47 * w / 1080, 47 * w / 1080);
        params.setMargins(50 * h / 1920, 0, 0, 0);
        play_pause.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(50 * w / 1080, 50 * w / 1080);
        params2.setMargins(0, 20 * h / 1920, 0, 0);
        mute.setLayoutParams(params2);
        replace.setLayoutParams(params2);
        start1.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(750 * w / 1080, LinearLayout.LayoutParams.WRAP_CONTENT);
        seekbar.setLayoutParams(params3);
        // The thumb image is decoded and scaled to a square of 26*w/1080 px, which is 26 px at
        // 1080 wide.
        Bitmap thumb = BitmapFactory.decodeResource(SingleVideoActivity.this.getResources(), R.drawable.pointer);
        int width =w*26/1080;
        int height = w*26/1080;
        thumb = Bitmap.createScaledBitmap(thumb, width, height, true);
        seekbar.setThumb(new BitmapDrawable(SingleVideoActivity.this.getResources(),thumb));
        // The main layout is given the full screen size in pixels.
        RelativeLayout.LayoutParams lay=new RelativeLayout.LayoutParams(w,h);
        mainlay.setLayoutParams(lay);



    }


    public void mute1() {
        setVolume1(0);
    }

    public void unmute1() {
        setVolume1(100);
    }

    // Maps a 0..100 level to a logarithmic player volume
    private void setVolume1(int level) {
        // Level 100 gives log term 0 and so volume 1. Level 0 gives log(100)/log(100) = 1 and so
        // volume 0. Level 50 gives 1 - ln50/ln100 ≈ 0.15. The guard avoids log(0).
        float volume = (float) (1 - ((100 - level > 0 ? Math.log(100 - level) : 0.0) / Math.log(100)));
        // mediaPlayer is null before the first prepare and after onStop, and then nothing changes.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this request is used, and its data must carry a "Path" extra.
        // Setting the new path makes the prepared callback run again, which reapplies mute and
        // looping.
        if (requestCode == GALLERY_ACT_REQ && resultCode == RESULT_OK) {
            path = data.getStringExtra("Path");
             uri = Uri.parse("file:///" + path);
            end_time.setText(SCOTT_Helper.getduration(path));
            videoView.setVideoPath(path);
            videoView.start();
        }
    }
    // Hidden, the video view releases its player; the prepared callback hands over the next one.
    @Override
    protected void onStop() {
        super.onStop();
        mediaPlayer = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops the pending post of run, which ends the SeekUpdation loop.
        handler.removeCallbacks(run);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }
}
