package com.velreria.multiscreenvideoplayer.Helper;

/**
 * Values shared between screens through static fields.
 */
public class Constant {
    /**
     * The chosen mode, one of R.string.one to four. Select_Option sets it, the galleries compare
     * against it.
     */
    public static String from;
    /**
     * The video the popup player shows. The players set it right before starting VideoService.
     */
    public static String video_path;
}
