/*
 * Shows the same grid of Glide-loaded video thumbnails, but for GalleryActivityForExtraVideo. The
 * highlight test reads that activity's static selectedImageShow, which keeps its selection apart
 * from the one GalleryActivity uses. Binding draws the selected_image frame on chosen paths and
 * clears it on the others, and a tap hands the path and position to the video_interface passed in.
 * The adapter never changes the selection itself, so after the caller updates it, the affected
 * rows need rebinding for the frame to change.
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
import com.velreria.multiscreenvideoplayer.Activity.GalleryActivityForExtraVideo;
import com.velreria.multiscreenvideoplayer.Interface.video_interface;
import com.velreria.multiscreenvideoplayer.R;

import java.util.ArrayList;

public class VideoAdapterExtraGallery extends RecyclerView.Adapter<VideoAdapterExtraGallery.ViewHolder> {

    Context mContext;
    ArrayList<String> stringArrayList;
    /**
     * May be null, in which case the check in the click listener ignores taps.
     */
    private video_interface image_interface;

    public VideoAdapterExtraGallery(Context mContext, ArrayList<String> stringArrayList, video_interface image_interface) {
        this.mContext = mContext;
        this.stringArrayList = stringArrayList;
        this.image_interface = image_interface;
    }

    @NonNull
    @Override
    public VideoAdapterExtraGallery.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.image_items,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoAdapterExtraGallery.ViewHolder viewHolder, final int position) {
        final String s = stringArrayList.get(position);
        // Lookup is by exact String equality. The null background in the else branch stops a
        // recycled holder from keeping the frame of an earlier selected path.
        if (GalleryActivityForExtraVideo.selectedImageShow.contains(s)) {
            viewHolder.linear.setBackground(mContext.getResources().getDrawable(R.drawable.selected_image));
        } else {
            viewHolder.linear.setBackground(null);
        }
        Glide.with(mContext).load(s).into(viewHolder.images);
        // Registered anew on each bind, so the handler gets the path and position from this
        // holder's latest bind rather than an earlier one.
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

    /**
     * An inner class, so its constructor can use mContext to read the display width and height.
     */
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


            // Each size is width*340/1080 by height*340/1920, which gives 340 by 340 on a 1080 by
            // 1920 display. On a 1440 by 2560 display it gives 1440*340/1080 = 453 by
            // 2560*340/1920 = 453. The image, frame layout, card and container all share this
            // square.
            LinearLayout.LayoutParams im = new LinearLayout.LayoutParams(width*340/1080, height*340/1920);
            images.setLayoutParams(im);

            RelativeLayout.LayoutParams li = new RelativeLayout.LayoutParams(width*340/1080, height*340/1920);
            linear.setLayoutParams(li);

            RelativeLayout.LayoutParams c = new RelativeLayout.LayoutParams(width*340/1080, height*340/1920);
            cardView.setLayoutParams(c);

            RelativeLayout.LayoutParams c1 = new RelativeLayout.LayoutParams(width*340/1080, height*340/1920);
            card_rel.setLayoutParams(c1);

            // Padding is height*5/1920 on every side: 5 pixels at height 1920, and 6 at height
            // 2560, since 2560*5/1920 = 6.67 rounds down.
            card_rel.setPadding(height*5/1920,height*5/1920,height*5/1920,height*5/1920);
        }
    }
}
