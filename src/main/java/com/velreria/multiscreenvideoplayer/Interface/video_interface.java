/*
 * Single-method callback that passes a String video id and an int position to implementers.
 */
package com.velreria.multiscreenvideoplayer.Interface;

public interface video_interface {
    void onVideoClick(String videoId, int position);
}
