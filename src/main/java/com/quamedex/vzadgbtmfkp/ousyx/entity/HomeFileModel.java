package com.quamedex.vzadgbtmfkp.ousyx.entity;

import android.text.format.DateFormat;

import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;

import java.io.File;

import jzfd.jeggjd.kbdwry.R;

/**
 * A file or folder in a list. flag is FileUtils.fileFlag: 1 a folder, 3 to 7 a document, 9 a
 * picture, 2 anything else; count is a folder's item count or a file's size.
 */
public class HomeFileModel {
    private final File file;
    private final int flag;

    public HomeFileModel(File file) {
        this.file = file;
        this.flag = FileUtils.fileFlag(file);
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return file.getName();
    }

    public String getTime() {
        return DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()).toString();
    }

    public int getFlag() {
        return flag;
    }

    public int getIcon() {
        return flag == 1 ? R.mipmap.ic_all_file : R.mipmap.ic_empty;
    }

    public String getCount() {
        if (file.isDirectory()) {
            String[] names = file.list();
            return (names == null ? 0 : names.length) + "项";
        }
        return FileUtils.formatSize(file.length());
    }
}
