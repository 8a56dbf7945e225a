package com.quamedex.vzadgbtmfkp.ousyx.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.MediaModel;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jzfd.jeggjd.kbdwry.R;

/**
 * Sizes, kinds, scanning, opening and deleting of the files on shared storage.
 */
public class FileUtils {
    /**
     * Extensions by the media screens' type: 1 pictures, 2 videos, 3 music, 4 archives.
     */
    private static final String[] MEDIA = {"", " jpg jpeg png gif webp bmp ", " mp4 3gp mkv avi mov ",
            " mp3 wav aac flac m4a ogg amr ", " zip rar 7z "};
    /**
     * Extensions by document type: 3 Word, 4 Excel, 5 PPT, 6 PDF, 7 TXT.
     */
    private static final String[] DOCS = {"", "", "", " doc docx ", " xls xlsx ", " ppt pptx ", " pdf ", " txt "};

    public static String formatSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024f);
        if (size < 1024 * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / 1048576f);
        return String.format(Locale.US, "%.2fGB", size / 1073741824f);
    }

    /**
     * Deletes the file, or the folder with all that it holds.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child.getPath());
        }
        return file.delete();
    }

    /**
     * The app's own folder on storage, for what it writes (compressed and received files).
     */
    public static File appDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "FileTools/" + name);
        dir.mkdirs();
        return dir;
    }

    private static int typeOf(String[] table, File file) {
        String name = file.getName();
        String ext = " " + name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US) + " ";
        for (int type = 1; type < table.length; type++) {
            if (table[type].contains(ext)) return type;
        }
        return 0;
    }

    public static int mediaType(File file) {
        return file.isFile() && file.getName().contains(".") ? typeOf(MEDIA, file) : 0;
    }

    public static int docType(File file) {
        return file.isFile() && file.getName().contains(".") ? typeOf(DOCS, file) : 0;
    }

    /**
     * 1 a folder, 3 to 7 a document (docType), 9 a picture, 2 any other file.
     */
    public static int fileFlag(File file) {
        if (file.isDirectory()) return 1;
        if (mediaType(file) == 1) return 9;
        int doc = docType(file);
        return doc != 0 ? doc : 2;
    }

    /**
     * Every file below storage's root that the filter accepts, hidden folders left out. Slow: call
     * it off the UI thread.
     */
    public static List<File> scan(FileFilter filter) {
        List<File> found = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), filter, found);
        return found;
    }

    private static void scan(File dir, FileFilter filter, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) scan(file, filter, found);
            } else if (filter.accept(file)) {
                found.add(file);
            }
        }
    }

    /**
     * The files of one media screen type (1 pictures, 2 videos, 3 music, 4 archives).
     */
    public static ArrayList<MediaModel> scanMedia(int type) {
        ArrayList<MediaModel> list = new ArrayList<>();
        int[] icons = {0, R.mipmap.ic_pic, R.mipmap.ic_video, R.mipmap.ic_music, R.mipmap.ic_zip};
        for (File file : scan(f -> mediaType(f) == type)) {
            MediaModel model = new MediaModel(file, type == 1 ? 0 : type);
            model.setIcon(icons[type]);
            list.add(model);
        }
        return list;
    }

    /**
     * Opens the file in the system's viewer for its kind.
     */
    public static void openFile(Context context, File file) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                        mime == null ? "*/*" : mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks before deleting count files; delete runs after "确定".
     */
    public static void confirmDelete(Context context, int count, Runnable delete) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setMessage("确定删除这" + count + "个文件吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    delete.run();
                })
                .show();
    }
}
