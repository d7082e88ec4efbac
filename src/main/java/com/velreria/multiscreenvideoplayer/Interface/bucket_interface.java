/*
 * Single-method callback that passes a String bucket id and an int position to implementers.
 */
package com.velreria.multiscreenvideoplayer.Interface;

public interface bucket_interface {

    void onBucketClick(String bucketId, int position);
}
