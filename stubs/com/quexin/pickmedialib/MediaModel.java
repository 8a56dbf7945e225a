/*
 * Replacement for the media picker library's item (not served): one picked or listed file. type 0
 * is a picture, 2 a video, 3 music, 4 any other file; videos and music have a "mm:ss" duration.
 */
package com.quexin.pickmedialib;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class MediaModel {
    private final String path;
    private final String name;
    private final long size;
    private final int type;
    private String duration = "";
    private int icon;

    public MediaModel(File file, int type) {
        path = file.getAbsolutePath();
        name = file.getName();
        size = file.length();
        this.type = type;
        if (type == 2 || type == 3) {
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                retriever.setDataSource(path);
                long millis = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                duration = String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
            } catch (RuntimeException | IOException e) {
                // not a readable video or audio file: no duration
            }
        }
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getSizeText() {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024f);
        return String.format(Locale.US, "%.2fMB", size / 1048576f);
    }

    public int getType() {
        return type;
    }

    public String getDuration() {
        return duration;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
