/*
 * Lets the user pick videos from a bucket list and a two-column grid, then opens the player screen
 * for the current mode in Constant.from, passing the picks under "videoPath". Buckets come from
 * SCOTT_Helper.getImageBuckets and the grid from getImagesByBucket for the chosen bucket id, with
 * BucketAdapter.border marking the chosen row. Grid taps reach onVideoClick, which toggles a path
 * in the static selectedImageShow list up to the mode's count, and strip removals reach
 * onCancleClick by index. The static list is cleared on create and on back, and
 * GalleryActivityForExtraVideo points its own field at this same list object.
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
import com.velreria.multiscreenvideoplayer.Adapter.VideoAdapter;
import com.velreria.multiscreenvideoplayer.Helper.Constant;
import com.velreria.multiscreenvideoplayer.Helper.SCOTT_Helper;
import com.velreria.multiscreenvideoplayer.Interface.Cancle_btn_interface;
import com.velreria.multiscreenvideoplayer.Interface.bucket_interface;
import com.velreria.multiscreenvideoplayer.Interface.video_interface;
import com.velreria.multiscreenvideoplayer.Model.BucketModel;
import com.velreria.multiscreenvideoplayer.R;

import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity implements video_interface, bucket_interface, Cancle_btn_interface {
    LinearLayout btm_r_linear, btm_layer;
    ImageView done, back;
    LinearLayout top_r_linear;
    RecyclerView BucketRecycler, imageRecycler, selectedImageRecycler;
    TextView selected_size_tv;
    ArrayList<BucketModel> bucketModels = new ArrayList<>();
    Context mContext;
    /**
     * Paths of the bucket shown in the grid; a bucket load replaces this reference rather than
     * refilling the list, so the grid adapter has to be rebuilt to show the new paths.
     */
    ArrayList<String> strings = new ArrayList<>();
    /**
     * Static, so it outlives this instance; it is also handed to each new SelectedImageAdapter,
     * and GalleryActivityForExtraVideo makes its own static field refer to this list.
     */
    public static ArrayList<String> selectedImageShow = new ArrayList<>();
    SelectedImageAdapter selectedImageAdapter;
    /**
     * Replaced on every bucket load, because the list it was built on is no longer the one in
     * strings.
     */
    VideoAdapter imageAdapter;
    BucketAdapter bucketAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);

        mContext = this;

        // init must run first, since Resize sets layout params on views that init looks up.
        init();
        Resize();
    }

    /**
     * Scales controls from a 1080 x 1920 reference: on a 720 x 1280 screen back and done get
     * 100*720/1080 = 66 by 100*1280/1920 = 66 pixels, with integer division truncating. Both icons
     * share one params object centered in its parent.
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

    private void init() {

        // A new gallery starts with no picks, even if an earlier screen left paths in the static
        // list.
        selectedImageShow.clear();
        bucketModels.clear();
        // Frame the first bucket, which is the one loaded into the grid below.
        BucketAdapter.border = 0;
        done = findViewById(R.id.done);
        back = findViewById(R.id.back);
        BucketRecycler = findViewById(R.id.BucketRecycler);
        imageRecycler = findViewById(R.id.imageRecycler);
        selectedImageRecycler = findViewById(R.id.selected_image);
        selected_size_tv = findViewById(R.id.selected_size_tv);
        btm_r_linear = findViewById(R.id.btm_r_linear);
        top_r_linear = findViewById(R.id.top_r_linear);
        btm_layer = findViewById(R.id.btm_layer);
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
        // The activity is passed as video_interface so grid taps land in onVideoClick.
        imageAdapter = new VideoAdapter(mContext, strings, this);
        imageRecycler.setAdapter(imageAdapter);

        // The activity is passed as bucket_interface so bucket taps land in onBucketClick.
        bucketAdapter = new BucketAdapter(mContext, bucketModels, this);
        BucketRecycler.setAdapter(bucketAdapter);


        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Done compares the pick count with the mode: at least one, two, three or four
                // videos. In mode two with a single pick, size() > 1 fails and a toast shows
                // instead. If no mode string matches, the tap does nothing.
                if (Constant.from.equals(getString(R.string.one))) {

                    if (selectedImageShow.size() > 0) {

                        Intent intent = new Intent(mContext, SingleVideoActivity.class);
                        intent.putExtra("videoPath", selectedImageShow);
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "You Have To Select One Video", Toast.LENGTH_SHORT).show();
                    }

                } else if (Constant.from.equals(getString(R.string.two))) {

                    if (selectedImageShow.size() > 1) {

                        Intent intent = new Intent(mContext, TwoVideoActivity.class);
                        intent.putExtra("videoPath", selectedImageShow);
                        startActivity(intent);

                    } else {
                        Toast.makeText(mContext, "You Have To Select Two Videos", Toast.LENGTH_SHORT).show();
                    }

                } else if (Constant.from.equals(getString(R.string.three))) {

                    if (selectedImageShow.size() > 2) {

                        Intent intent = new Intent(mContext, ThreeVideoActivity.class);
                        intent.putExtra("videoPath", selectedImageShow);
                        startActivity(intent);

                    } else {
                        Toast.makeText(mContext, "You Have To Select Three Videos", Toast.LENGTH_SHORT).show();
                    }

                } else if (Constant.from.equals(getString(R.string.four))) {

                    if (selectedImageShow.size() > 3) {

                        Intent intent = new Intent(mContext, FourVideoActivity.class);
                        intent.putExtra("videoPath", selectedImageShow);
                        startActivity(intent);

                    } else {
                        Toast.makeText(mContext, "You Have To Select Four Videos", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the override below, so the lists are cleared just as with the
                // system back key.
                onBackPressed();
            }
        });

    }


    @Override
    public void onBucketClick(String s, int position) {

        // Clearing first empties the list the current grid adapter holds; the field then takes the
        // newly returned list, which is why a new VideoAdapter is set below instead of only
        // notifying the old one.
        strings.clear();
        strings = SCOTT_Helper.getImagesByBucket(mContext, s);
        Log.e("", "");

        BucketAdapter.border = position;
        bucketAdapter.notifyDataSetChanged();

        imageAdapter = new VideoAdapter(mContext, strings, this);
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
        // Counter, grid and strip refresh after every tap, including a refused one or one where no
        // mode matched.
        selected_size_tv.setText("( " + selectedImageShow.size() + " )");


        imageAdapter.notifyDataSetChanged();

        // A new strip adapter on each tap, given the activity as Cancle_btn_interface so its
        // removal taps reach onCancleClick.
        selectedImageAdapter = new SelectedImageAdapter(mContext, selectedImageShow, this);
        selectedImageRecycler.setAdapter(selectedImageAdapter);
        selectedImageAdapter.notifyDataSetChanged();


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
        imageAdapter = new VideoAdapter(mContext, strings, this);
        imageRecycler.setAdapter(imageAdapter);

        bucketAdapter = new BucketAdapter(mContext, bucketModels, this);
        BucketRecycler.setAdapter(bucketAdapter);

        selectedImageAdapter = new SelectedImageAdapter(mContext, selectedImageShow, this);
        selectedImageRecycler.setAdapter(selectedImageAdapter);
        selectedImageAdapter.notifyDataSetChanged();

        selected_size_tv.setText("( " + selectedImageShow.size() + " )");


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        bucketModels.clear();
        strings.clear();
        selectedImageShow.clear();
    }

    @Override
    public void onCancleClick(int position) {

        selectedImageShow.remove(position);
        imageAdapter.notifyDataSetChanged();
        selectedImageAdapter.notifyDataSetChanged();
        selected_size_tv.setText("( " + selectedImageShow.size() + " )");


    }
}
