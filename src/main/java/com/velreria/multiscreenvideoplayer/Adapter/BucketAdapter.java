/*
 * Shows media buckets as a grid of tiles, each with a cover image that Glide loads from the
 * bucket's path and the bucket's name beneath it. The static border index picks the one tile drawn
 * with a frame. Tapping a tile's image sends that bucket's id and position to the bucket_interface
 * passed at construction. Tile sizes are set once per view holder from the display size, so every
 * recycled row keeps the same dimensions.
 */
package com.velreria.multiscreenvideoplayer.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velreria.multiscreenvideoplayer.Helper.SCOTT_Helper;
import com.velreria.multiscreenvideoplayer.Interface.bucket_interface;
import com.velreria.multiscreenvideoplayer.Model.BucketModel;
import com.velreria.multiscreenvideoplayer.R;

import java.util.ArrayList;

public class BucketAdapter extends RecyclerView.Adapter<BucketAdapter.ViewHolder> {
    /**
     * Position of the framed tile, shared by every BucketAdapter; the default 0 frames the first
     * bucket. This class only reads it, so after a new value is stored the affected rows need
     * rebinding before the frame moves.
     */
    public static int border = 0;
    Context mContext;
    ArrayList<String>strings;
    ArrayList<BucketModel> bucketModels;
    private bucket_interface anInterface;

    public BucketAdapter(Context mContext, ArrayList<BucketModel> bucketModels, bucket_interface anInterface) {
        this.mContext = mContext;
        this.bucketModels = bucketModels;
        this.anInterface = anInterface;
    }

    @NonNull
    @Override
    public BucketAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.bucket_items,viewGroup,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BucketAdapter.ViewHolder viewHolder, final int position) {

        // The else branch clears the frame because holders are recycled; without it a row reused
        // from the framed position would keep its frame.
        if (border == position) {
            viewHolder.linear.setBackground(mContext.getResources().getDrawable(R.drawable.album_thumb_frame));
        } else {
            viewHolder.linear.setBackground(null);
        }
        BucketModel model = bucketModels.get(position);
        String path = model.getPath();
        String name = model.getName();
        String id = model.getId();
        strings= SCOTT_Helper.getImagesByBucket(mContext,id);

        Glide.with(mContext).load(path).into(viewHolder.bucket_image);
        // Setting the listener on every bind replaces the one left from the holder's previous
        // position. The id is read from the list when the tap happens, using the position captured
        // at this bind.
        viewHolder.bucket_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ids = bucketModels.get(position).getId();
                // The listener is optional: with a null interface, taps do nothing.
                if (anInterface!=null){
                    anInterface.onBucketClick(ids,position);
                }
            }
        });
        viewHolder.name.setText(name);
    }

    @Override
    public int getItemCount() {
        return bucketModels.size();
    }

    /**
     * Inner rather than static so it can read mContext for display metrics when sizing its views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bucket_image;
        RelativeLayout linear;
        TextView name;
        LinearLayout mainlay;
        CardView card;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bucket_image = itemView.findViewById(R.id.bucket_image);
            linear = itemView.findViewById(R.id.linear);
            name = itemView.findViewById(R.id.name);
            mainlay = itemView.findViewById(R.id.mainlay);
            card = itemView.findViewById(R.id.card);
            int width = mContext.getResources().getDisplayMetrics().widthPixels;  //find your device widht
            int height = mContext.getResources().getDisplayMetrics().heightPixels; //find your device height
            // Scales a 308 square against a 1080 by 1920 display. At exactly that size it stays
            // 308 by 308. On a 720 by 1280 display it becomes 720*308/1080 = 205 by 1280*308/1920
            // = 205, with integer division dropping the fraction.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width*308/1080, height*308/1920);
            params.setMargins(height*10/1080,height*10/1920,0,0);
            mainlay.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width*308/1080, height*308/1920);
            params1.setMargins(height*10/1080,height*10/1920,0,0);
            linear.setLayoutParams(params1);

            // The image fills its parent, which is sized above. Center-crop trims covers of any
            // aspect ratio to fill the square without distortion.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            bucket_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bucket_image.setLayoutParams(param);

            RelativeLayout.LayoutParams c1 = new RelativeLayout.LayoutParams(width*308/1080, height*308/1920);
            card.setLayoutParams(c1);
        }
    }
}
