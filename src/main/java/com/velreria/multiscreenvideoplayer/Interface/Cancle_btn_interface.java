/*
 * Single-method callback that passes an int position to whichever class implements it.
 */
package com.velreria.multiscreenvideoplayer.Interface;

public interface Cancle_btn_interface {
    void onCancleClick(int position);
}
