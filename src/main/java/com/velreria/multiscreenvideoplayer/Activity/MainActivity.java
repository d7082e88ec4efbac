/*
 * Splash screen that asks for storage read and write access, shows the progress layout for three
 * seconds, then starts Select_Option and finishes itself. A denial closes it, and on systems
 * before runtime permissions the wait starts at once.
 */
package com.velreria.multiscreenvideoplayer.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velreria.multiscreenvideoplayer.R;

import pl.droidsonroids.gif.GifImageView;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends AppCompatActivity {
    /**
     * Ties the permission result back to this request.
     */
    private static final int REQUEST_CODE = 11;
    Context mContext = this;
    GifImageView progress;
    LinearLayout layprogress;
    ImageView text;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Runs before init, yet the pre-M path in onSuccess only posts a delayed task, so
        // layprogress is assigned by the time that task runs.
        checkPermissions();

        init();
        resize();

        layprogress.setVisibility(View.VISIBLE);

    }

    private void checkPermissions() {
        String[] permissions = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later the request is asynchronous, and the answer arrives in
            // onRequestPermissionsResult after onCreate finishes.
            requestPermissions(permissions, REQUEST_CODE);
        } else {
            onSuccess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // An empty result, as when the request is interrupted, also closes the screen.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    // Any denied permission closes the app.
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        finish();
                        return;
                    }
                }
                onSuccess();
            } else finish();
        }
    }

    public void onSuccess() {

        // The handler is created with the activity on the main thread, so the task runs there
        // after 3000 ms and can touch views.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layprogress.setVisibility(View.GONE);

                Intent intent = new Intent(mContext, Select_Option.class);
                startActivity(intent);
                // Finishing removes the splash, so back from Select_Option does not come back to
                // it.
                finish();

            }
        }, 3000);
    }

    // Leaving during the delay, or recreation, drops the pending start; a recreated splash asks
    // again.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    void init(){

        progress = findViewById(R.id.progress);
        layprogress = findViewById(R.id.layprogress);
        text = findViewById(R.id.text);
    }

    /**
     * Sizes come from a 1080 x 1920 reference: the GIF is 500*w/1080 by 400*h/1920, so 500 x 400
     * px on that screen and 333 x 266 on 720 x 1280.
     */
    void resize() {

        int h = getResources().getDisplayMetrics().heightPixels;
        int w = getResources().getDisplayMetrics().widthPixels;

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(500 * w / 1080, 400 * h / 1920);
        params1.gravity = Gravity.CENTER;
        progress.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(483 * w / 1080, 115 * h / 1920);
        params2.gravity = Gravity.CENTER;
        text.setLayoutParams(params2);

    }
}
