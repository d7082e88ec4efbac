/*
 * Shows the images the user has picked as a row of thumbnails, each with a cancel button at its
 * corner. Glide loads each thumbnail from a path string in the list passed at construction.
 * Pressing cancel reports that row's position to the Cancle_btn_interface, so the caller can drop
 * the entry and refresh the list. View sizes are computed once per holder from the display size.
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
import com.velreria.multiscreenvideoplayer.Interface.Cancle_btn_interface;
import com.velreria.multiscreenvideoplayer.R;

import java.util.ArrayList;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ViewHolder> {

    Context mContext;
    /**
     * Owned by the caller. The adapter reads it by position but never changes it, so the caller
     * must notify the adapter after removing an entry.
     */
    ArrayList<String>selectedImageShow;
    Cancle_btn_interface anInterface;

    public SelectedImageAdapter(Context mContext, ArrayList<String> selectedImageShow, Cancle_btn_interface anInterface) {
        this.mContext = mContext;
        this.selectedImageShow = selectedImageShow;
        this.anInterface = anInterface;
    }

    @NonNull
    @Override
    public SelectedImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.selected_image_items,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedImageAdapter.ViewHolder viewHolder, final int position) {
        String s = selectedImageShow.get(position);
        Glide.with(mContext).load(s).into(viewHolder.images);
        // The listener is replaced on every bind, so a recycled holder reports its current
        // position rather than the one it showed before.
        viewHolder.cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anInterface!=null){
                    anInterface.onCancleClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedImageShow.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout card_rel;
        ImageView images,cancleBtn;
        CardView card;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            card_rel = itemView.findViewById(R.id.card_rel);
            images = itemView.findViewById(R.id.image);
            cancleBtn = itemView.findViewById(R.id.cancleBtn);
            card = itemView.findViewById(R.id.card);
            int width = mContext.getResources().getDisplayMetrics().widthPixels;  //find your device widht
            int height = mContext.getResources().getDisplayMetrics().heightPixels; //find your device height


            // Against a 1080 by 1920 display the outer box is 250 and the card is 238, which
            // leaves room for the padding. The padding of height*5/1920 is 5 pixels at height 1920
            // and 1280*5/1920 = 3 on a 1280-tall display.
            RelativeLayout.LayoutParams card_rel_para = new RelativeLayout.LayoutParams(width*250/1080, height*250/1920);
            card_rel.setLayoutParams(card_rel_para);
            card_rel.setPadding(height*5/1920,height*5/1920,height*5/1920,height*5/1920);

            RelativeLayout.LayoutParams card_para = new RelativeLayout.LayoutParams(width*238/1080, height*238/1920);
            // Vertical centering keeps the smaller card in the middle of the outer box's height.
            card_para.addRule(RelativeLayout.CENTER_VERTICAL);
            card.setLayoutParams(card_para);
            LinearLayout.LayoutParams im = new LinearLayout.LayoutParams(width*238/1080, height*238/1920);
            images.setScaleType(ImageView.ScaleType.CENTER_CROP);
            images.setLayoutParams(im);

            // The 60-unit cancel button aligns its end edge with card_rel's, which places it at
            // the thumbnail's trailing side. On a 720-wide display it is 720*60/1080 = 40 pixels
            // wide.
            RelativeLayout.LayoutParams cancle_para = new RelativeLayout.LayoutParams(width*60/1080, height*60/1920);
            cancle_para.addRule(RelativeLayout.ALIGN_END,R.id.card_rel);
            cancleBtn.setLayoutParams(cancle_para);


        }
    }
}
