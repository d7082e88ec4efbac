package com.velreria.multiscreenvideoplayer.Model;

/**
 * One folder (bucket) of videos: its media-store id, its name, and the path of one of its videos,
 * shown as the folder's thumbnail.
 */
public class BucketModel {
    String id, name, path;

    public BucketModel(String id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
