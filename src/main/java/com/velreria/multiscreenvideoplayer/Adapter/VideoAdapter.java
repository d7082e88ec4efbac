/*
 * Shows a grid of video entries to pick from in GalleryActivity, with one square Glide-loaded
 * thumbnail per path string. Each bind checks whether the path is in GalleryActivity's static
 * selectedImageShow and draws the selected_image frame if it is, so selection state lives in that
 * activity, not here. Tapping a thumbnail passes its path and position to the video_interface. The
 * adapter itself never changes the selection or refreshes its rows.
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

import com.bumptech.glide.Glide;
import com.velreria.multiscreenvideoplayer.Activity.GalleryActivity;
import com.velreria.multiscreenvideoplayer.Interface.video_interface;
import com.velreria.multiscreenvideoplayer.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    Context mContext;
    /**
     * Paths of the entries in display order. These same strings are tested against the selection,
     * so they must match the stored form exactly.
     */
    ArrayList<String> stringArrayList;
    private video_interface image_interface;

    public VideoAdapter(Context mContext, ArrayList<String> stringArrayList, video_interface image_interface) {
        this.mContext = mContext;
        this.stringArrayList = stringArrayList;
        this.image_interface = image_interface;
    }

    @NonNull
    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.image_items,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.ViewHolder viewHolder, final int position) {
            final String s = stringArrayList.get(position);
            // Matching uses String equality on the path. The else branch is needed because a
            // recycled holder may still carry the frame of a selected path it showed earlier.
            if (GalleryActivity.selectedImageShow.contains(s)) {
            viewHolder.linear.setBackground(mContext.getResources().getDrawable(R.drawable.selected_image));
        } else {
            viewHolder.linear.setBackground(null);
        }
        Glide.with(mContext).load(s).into(viewHolder.images);
        // The captured path is final, so a tap reports the entry this holder showed at its latest
        // bind.
        viewHolder.images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (image_interface!=null){
                    image_interface.onVideoClick(s,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView images;
        RelativeLayout linear;
        CardView cardView;
        RelativeLayout card_rel;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            images = itemView.findViewById(R.id.image);
            linear = itemView.findViewById(R.id.linear);
            cardView = itemView.findViewById(R.id.card);
            card_rel = itemView.findViewById(R.id.card_rel);

            int width = mContext.getResources().getDisplayMetrics().widthPixels;  //find your device widht
            int height = mContext.getResources().getDisplayMetrics().heightPixels; //find your device height


            // All four views get the same square. It is 340 on a 1080 by 1920 display, and on a
            // 720 by 1280 display it is 720*340/1080 = 226 by 1280*340/1920 = 226, with integer
            // division dropping the fractions.
            LinearLayout.LayoutParams im = new LinearLayout.LayoutParams(width*340/1080, height*340/1920);
            images.setLayoutParams(im);

            RelativeLayout.LayoutParams li = new RelativeLayout.LayoutParams(width*340/1080, height*340/1920);
            linear.setLayoutParams(li);

            RelativeLayout.LayoutParams c = new RelativeLayout.LayoutParams(width*340/1080, height*340/1920);
            cardView.setLayoutParams(c);

            RelativeLayout.LayoutParams c1 = new RelativeLayout.LayoutParams(width*340/1080, height*340/1920);
            card_rel.setLayoutParams(c1);

            // Padding scales with display height: 5 pixels at 1920, and 1280*5/1920 = 3 at 1280.
            card_rel.setPadding(height*5/1920,height*5/1920,height*5/1920,height*5/1920);
        }
    }
}
