/*
 * Shows a picked picture with its file size and, when the compress button is pressed, decodes it
 * and writes it again as a JPEG into a new file under FileUtils.appDir("compress"). The picture's
 * path comes from the "path" extra that start puts on the intent. The SeekBar's progress becomes
 * the JPEG quality and is read at the moment of the click. After the write, the source's EXIF
 * orientation is copied onto the new file, and the result text shows the new size and the saved
 * path.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;
import com.sybevio.app.ad.AdActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jzfd.jeggjd.kbdwry.R;

/**
 * Re-encodes a picture as JPEG at the quality the SeekBar sets, into the app's compress folder.
 */
public class PicCompressActivity extends AdActivity {
    public static void start(Context context, String path) {
        context.startActivity(new Intent(context, PicCompressActivity.class).putExtra("path", path));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_compress;
    }

    @Override
    protected void initViews() {
        initTopBar("图片压缩");
        // Launching without the "path" extra gives null here, and new File(null) throws
        // NullPointerException, so callers must go through start.
        File file = new File(getIntent().getStringExtra("path"));
        Glide.with(this).load(file).into((ImageView) findViewById(R.id.img));
        ((TextView) findViewById(R.id.tv_size)).setText("原图大小：" + FileUtils.formatSize(file.length()));
        SeekBar seekBar = findViewById(R.id.seekBar);
        // The quality is read when the button is clicked, not when the screen opens, so it is
        // whatever the bar shows at that moment. Bitmap.compress takes quality in the range 0 to
        // 100.
        findViewById(R.id.qtv_compress).setOnClickListener(v -> compress(file, seekBar.getProgress()));
    }

    private void compress(File file, int quality) {
        // decodeFile returns null when the file can't be decoded as an image, so nothing is
        // written in that case.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            showToast("不是图片，无法压缩");
            return;
        }
        // The name comes from the current time in milliseconds, so each press normally makes a new
        // file instead of overwriting the last one.
        File out = new File(FileUtils.appDir("compress"), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            // The inner try closes the stream before EXIF is opened on the same path, so the JPEG
            // is complete on disk when it is read back.
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            // The original's orientation goes with the pixels, so both show the same way.
            ExifInterface exif = new ExifInterface(out.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, new ExifInterface(file.getPath()).getAttribute(ExifInterface.TAG_ORIENTATION));
            exif.saveAttributes();
        } catch (IOException e) {
            // An IOException from the JPEG write or from the EXIF copy ends here, and the result
            // text is not updated.
            showToast("压缩失败");
            return;
        }
        ((TextView) findViewById(R.id.tv_result)).setText("压缩后大小：" + FileUtils.formatSize(out.length()) + "\n保存位置：" + out.getPath());
    }
}
