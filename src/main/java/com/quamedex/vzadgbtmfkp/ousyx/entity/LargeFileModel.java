package com.quamedex.vzadgbtmfkp.ousyx.entity;

/**
 * A large file found on storage: its name, path and size text.
 */
public class LargeFileModel {
    private final String name;
    private final String path;
    private final String size;

    public LargeFileModel(String name, String path, String size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }
}
