/*
 * Single-method callback that delivers an int time value, in milliseconds, to implementers.
 */
package com.velreria.multiscreenvideoplayer.Interface;

public interface IVideoViewActionListener {

    void onTimeBarSeekChanged(int currentTimeInmillis);
}
