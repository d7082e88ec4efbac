/*
 * Picks videos like GalleryActivity but hands them back to the caller instead of opening a player:
 * done sets RESULT_OK with the picks and finishes. It reads the same mode from Constant.from,
 * lists buckets and their videos through SCOTT_Helper, and shows the grid with
 * VideoAdapterExtraGallery. The selection is the same list object GalleryActivity keeps, so picks
 * added or dropped here are seen there, and nothing in this class clears it. Grid taps reach
 * onVideoClick, bucket taps onBucketClick and strip removals onCancleClick.
 */
package com.velreria.multiscreenvideoplayer.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velreria.multiscreenvideoplayer.Adapter.BucketAdapter;
import com.velreria.multiscreenvideoplayer.Adapter.SelectedImageAdapter;
import com.velreria.multiscreenvideoplayer.Adapter.VideoAdapterExtraGallery;
import com.velreria.multiscreenvideoplayer.Helper.Constant;
import com.velreria.multiscreenvideoplayer.Helper.SCOTT_Helper;
import com.velreria.multiscreenvideoplayer.Interface.Cancle_btn_interface;
import com.velreria.multiscreenvideoplayer.Interface.bucket_interface;
import com.velreria.multiscreenvideoplayer.Interface.video_interface;
import com.velreria.multiscreenvideoplayer.Model.BucketModel;
import com.velreria.multiscreenvideoplayer.R;

import java.util.ArrayList;

public class GalleryActivityForExtraVideo extends AppCompatActivity implements video_interface, bucket_interface, Cancle_btn_interface {
    LinearLayout btm_r_linear, btm_layer;
    ImageView done, back;
    LinearLayout top_r_linear;
    RecyclerView BucketRecycler, imageRecycler, selectedImageRecycler;
    TextView selected_size_tv;
    ArrayList<BucketModel> bucketModels = new ArrayList<>();
    Context mContext;
    ArrayList<String> strings = new ArrayList<>();
    /**
     * init replaces this with GalleryActivity's list before anything here reads it.
     */
    public static ArrayList<String> selectedImageShow = new ArrayList<>();
    SelectedImageAdapter selectedImageAdapter;
    VideoAdapterExtraGallery imageAdapter;
    BucketAdapter bucketAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);

        mContext = this;

        init();
        Resize();
    }

    private void init() {
        // Unlike GalleryActivity, the selection is not cleared here, so earlier picks show in the
        // counter and strip from the start.
        bucketModels.clear();
        BucketAdapter.border = 0;
        done = findViewById(R.id.done);
        back = findViewById(R.id.back);
        BucketRecycler = findViewById(R.id.BucketRecycler);
        imageRecycler = findViewById(R.id.imageRecycler);
        selectedImageRecycler = findViewById(R.id.selected_image);
        selected_size_tv = findViewById(R.id.selected_size_tv);
        btm_r_linear = findViewById(R.id.btm_r_linear);
        btm_layer = findViewById(R.id.btm_layer);
        top_r_linear = findViewById(R.id.top_r_linear);
        // Shares the same selection list as GalleryActivity
        selectedImageShow = GalleryActivity.selectedImageShow;
        // Starts at the inherited count; for example, it reads ( 2 ) if two paths were already
        // picked.
        selected_size_tv.setText("( " + selectedImageShow.size() + " )");

        BucketRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        selectedImageRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        bucketModels = SCOTT_Helper.getImageBuckets(mContext);
        Log.e("", "");

        // With no media there is no bucket, and the grid stays empty.
        String id = bucketModels.isEmpty() ? null : bucketModels.get(0).getId();
        strings.clear();
        if (id != null) {
            strings = SCOTT_Helper.getImagesByBucket(mContext, id);
        }
        Log.e("", "");
        imageAdapter = new VideoAdapterExtraGallery(mContext, strings, this);
        imageRecycler.setAdapter(imageAdapter);

        bucketAdapter = new BucketAdapter(mContext, bucketModels, this);
        BucketRecycler.setAdapter(bucketAdapter);

        // The strip is built here in init so picks carried over from GalleryActivity are visible
        // at once.
        selectedImageAdapter = new SelectedImageAdapter(mContext, selectedImageShow, this);
        selectedImageRecycler.setAdapter(selectedImageAdapter);
        selectedImageAdapter.notifyDataSetChanged();

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode one returns only the first pick as a String under "Path"; modes two to four
                // return the whole list under "videoPath". The result reaches the caller only if
                // it started this activity for a result.
                if (Constant.from.equals(getString(R.string.one))) {

                    // Because the list is shared, the count includes picks made before this screen
                    // opened.
                    if (selectedImageShow.size() > 0) {

                        String p = selectedImageShow.get(0);

                        Intent intent = new Intent();
                        intent.putExtra("Path", p);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        Toast.makeText(mContext, "You Have To Select One Video", Toast.LENGTH_SHORT).show();
                    }


                } else if (Constant.from.equals(getString(R.string.two))) {

                    // Needs at least two picks; with one, the toast shows and the activity stays
                    // open.
                    if (selectedImageShow.size() > 1) {

                        Intent intent = new Intent();
                        intent.putExtra("videoPath", selectedImageShow);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        Toast.makeText(mContext, "You Have To Select Two Video", Toast.LENGTH_SHORT).show();
                    }

                } else if (Constant.from.equals(getString(R.string.three))) {

                    if (selectedImageShow.size() > 2) {

                        Intent intent = new Intent();
                        intent.putExtra("videoPath", selectedImageShow);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        Toast.makeText(mContext, "You Have To Select Three Video", Toast.LENGTH_SHORT).show();
                    }

                } else if (Constant.from.equals(getString(R.string.four))) {

                    if (selectedImageShow.size() > 3) {

                        Intent intent = new Intent();
                        intent.putExtra("videoPath", selectedImageShow);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        Toast.makeText(mContext, "You Have To Select Four Video", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        // This class has no onBackPressed override, so back finishes through the default handling
        // with RESULT_CANCELED, since no result was set, and the shared selection keeps its paths.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Same 1080 x 1920 scaling as GalleryActivity. On a 720-wide screen top_r_linear gets
     * 340*720/1080 = 226 px and btm_layer 150*720/1080 = 100 px. It runs after init, which finds
     * these views.
     */
    private void Resize() {
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(100 * w / 1080, 100 * h / 1920);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        back.setLayoutParams(params1);
        done.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(340 * w / 1080, LinearLayout.LayoutParams.MATCH_PARENT);
        top_r_linear.setLayoutParams(params2);

        LinearLayout.LayoutParams btm = new LinearLayout.LayoutParams(150 * w / 1080, LinearLayout.LayoutParams.MATCH_PARENT);
        btm_layer.setLayoutParams(btm);
    }

    @Override
    protected void onResume() {
        super.onResume();

        bucketModels.clear();
        bucketModels = SCOTT_Helper.getImageBuckets(mContext);
        Log.e("", "");

        // As in init, the frame goes back to bucket 0, which is loaded below, and with no media
        // there is no bucket.
        BucketAdapter.border = 0;
        String id = bucketModels.isEmpty() ? null : bucketModels.get(0).getId();
        strings.clear();
        if (id != null) {
            strings = SCOTT_Helper.getImagesByBucket(mContext, id);
        }
        Log.e("", "");
        imageAdapter = new VideoAdapterExtraGallery(mContext, strings, this);
        imageRecycler.setAdapter(imageAdapter);

        bucketAdapter = new BucketAdapter(mContext, bucketModels, this);
        BucketRecycler.setAdapter(bucketAdapter);
    }

    @Override
    public void onBucketClick(String s, int position) {

        strings.clear();
        strings = SCOTT_Helper.getImagesByBucket(mContext, s);
        Log.e("", "");

        BucketAdapter.border = position;
        bucketAdapter.notifyDataSetChanged();

        imageAdapter = new VideoAdapterExtraGallery(mContext, strings, this);
        imageRecycler.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();

    }

    @Override
    public void onVideoClick(String s, int position) {

        if (Constant.from.equals(getString(R.string.one))) {
            if (selectedImageShow.contains(s)) {
                selectedImageShow.remove(s);
            } else if (selectedImageShow.size() < 1) {
                selectedImageShow.add(s);
            } else {
                Toast.makeText(mContext, "You Can Select Only One Video", Toast.LENGTH_SHORT).show();
            }
        } else if (Constant.from.equals(getString(R.string.two))) {
            if (selectedImageShow.contains(s)) {
                selectedImageShow.remove(s);
            } else if (selectedImageShow.size() < 2) {
                selectedImageShow.add(s);
            } else {
                Toast.makeText(mContext, "You Can Select Only Two Video", Toast.LENGTH_SHORT).show();
            }
        } else if (Constant.from.equals(getString(R.string.three))) {
            if (selectedImageShow.contains(s)) {
                selectedImageShow.remove(s);
            } else if (selectedImageShow.size() < 3) {
                selectedImageShow.add(s);
            } else {
                Toast.makeText(mContext, "You Can Select Only Three Video", Toast.LENGTH_SHORT).show();
            }
        } else if (Constant.from.equals(getString(R.string.four))) {
            if (selectedImageShow.contains(s)) {
                selectedImageShow.remove(s);
            } else if (selectedImageShow.size() < 4) {
                selectedImageShow.add(s);
            } else {
                Toast.makeText(mContext, "You Can Select Only Four Video", Toast.LENGTH_SHORT).show();
            }
        }
        // Refreshes follow every tap, refused ones included; the strip gets a new adapter wired
        // back to onCancleClick.
        selected_size_tv.setText("( " + selectedImageShow.size() + " )");


        imageAdapter.notifyDataSetChanged();

        selectedImageAdapter = new SelectedImageAdapter(mContext, selectedImageShow, this);
        selectedImageRecycler.setAdapter(selectedImageAdapter);
        selectedImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancleClick(int position) {

        selectedImageShow.remove(position);
        imageAdapter.notifyDataSetChanged();
        selectedImageAdapter.notifyDataSetChanged();
        selected_size_tv.setText("( " + selectedImageShow.size() + " )");


    }
}
