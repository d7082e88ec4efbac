/*
 * Shows a start screen with two image buttons that both open GalleryActivity after writing a
 * choice into the static Constant.from. The "gallery" button writes the R.string.one value
 * directly. The "multiple" button opens a fullscreen transparent dialog with four choices, and
 * each choice writes its own string, launches the gallery and closes the dialog. onCreate calls
 * init before click and resize because both of those use the views that init looks up. All sizes
 * are scaled from a 1080x1920 reference to the device's pixel size.
 */
package com.velreria.multiscreenvideoplayer.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velreria.multiscreenvideoplayer.Helper.Constant;
import com.velreria.multiscreenvideoplayer.R;

public class Select_Option  extends AppCompatActivity {
    /**
     * Filled by init; all three stay null until it has run.
     */
    ImageView logo,multiple,gallery;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select__option);
        mContext=this;
       init();
       click();
       resize();

    }

    private void init() {
        logo = findViewById(R.id.logo);
        multiple = findViewById(R.id.multiple);
        gallery = findViewById(R.id.gallery);
        // The overlay-permission settings screen only exists from API 23. It opens each time this
        // activity is created while the app may not yet draw over other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent myIntent = new Intent( Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivity(myIntent);

        }

    }

    private void click() {
        multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so its listeners and sizes are set again
                // each time it opens.
                final Dialog dialog = new Dialog(Select_Option.this,R.style.Theme_Transparent);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_one__two__four_);
                dialog.setCancelable(true);
                ImageView one=dialog.findViewById(R.id.single);
                ImageView two=dialog.findViewById(R.id.two);
                ImageView three=dialog.findViewById(R.id.three);
                ImageView four=dialog.findViewById(R.id.four);
                LinearLayout mainlay =dialog.findViewById(R.id.mainlay);
                RelativeLayout real1 =dialog.findViewById(R.id.real1);
                // Tapping real1 closes the dialog without changing Constant.from.
                real1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Consumes clicks so that tapping the panel does not dismiss the dialog
                mainlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Constant.from is static, so the value written here is still set after
                        // this activity is left; each of the four choices writes its own string
                        // resource.
                        Constant.from=getString(R.string.one);
                        Intent intent=new Intent(mContext,GalleryActivity.class);
                        startActivity(intent);
                        // Dismissing after the launch means the dialog is not still open when the
                        // user comes back here.
                        dialog.dismiss();

                    }

                });
                two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Constant.from=getString(R.string.two);
                        Intent intent=new Intent(mContext,GalleryActivity.class);
                        startActivity(intent);
                        dialog.dismiss();

                    }

                });
                three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Constant.from=getString(R.string.three);
                        Intent intent=new Intent(mContext,GalleryActivity.class);
                        startActivity(intent);
                        dialog.dismiss();

                    }

                });
                four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Constant.from=getString(R.string.four);
                        Intent intent=new Intent(mContext,GalleryActivity.class);
                        startActivity(intent);
                        dialog.dismiss();

                    }

                });
                // Multiplying before dividing keeps integer precision: 599/1080 alone would be 0.
                // On a 720x1280 screen each choice is 599*720/1080 = 399 px wide and 167*1280/1920
                // = 111 px high.
                int h = Select_Option.this.getResources().getDisplayMetrics().heightPixels;
                int w = Select_Option.this.getResources().getDisplayMetrics().widthPixels;
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(599*w/1080, 167 * h / 1920);
                // With weight 1 the four choices share any space left over in their LinearLayout
                // equally. All four views get this same params object.
                params1.weight=1;
                one.setLayoutParams(params1);
                two.setLayoutParams(params1);
                three.setLayoutParams(params1);
                four.setLayoutParams(params1);
                // The panel is centered in its RelativeLayout parent; at exactly 1080x1920 it is
                // 650x750 px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(650*w/1080, 750 * h / 1920);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mainlay.setLayoutParams(params);
                dialog.show();
            }
        });
        // This button skips the dialog and writes the same value as the first dialog choice.
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.from=getString(R.string.one);
                Intent intent=new Intent(mContext,GalleryActivity.class);
                startActivity(intent);
            }
        });
    }
    void resize()
    {
        // The logo spans the full width and 1109/1920 of the height, for example 1080x1109 at the
        // reference size. Center-crop fills that box without distorting the image.
        int h = Select_Option.this.getResources().getDisplayMetrics().heightPixels;
        int w = Select_Option.this.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, 1109 * h / 1920);
        params.gravity= Gravity.CENTER;
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        logo.setLayoutParams(params);
        // Both buttons share one params object sized 641x164 at the reference size and weighted to
        // split the spare space.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(641*w/1080, 164 * h / 1920);
        params1.weight=1;
        gallery.setLayoutParams(params1);
        multiple.setLayoutParams(params1);


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
