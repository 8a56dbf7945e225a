package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;
import com.quexin.pickmedialib.MediaModel;
import com.sybevio.app.ad.AdActivity;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.io.IOException;

import jzfd.jeggjd.kbdwry.R;

/**
 * Re-encodes a video at half its width and height (H.264 in MP4) into the app's compress folder.
 */
public class CompressVidActivity extends AdActivity {
    public static void start(Context context, MediaModel model) {
        context.startActivity(new Intent(context, CompressVidActivity.class)
                .putExtra("path", model.getPath()).putExtra("duration", model.getDuration()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compress_vid;
    }

    @Override
    protected void initViews() {
        initTopBar("视频压缩");
        File file = new File(getIntent().getStringExtra("path"));
        ((TextView) findViewById(R.id.tv_size)).setText(file.getName() + "\n大小：" + FileUtils.formatSize(file.length())
                + "\n时长：" + getIntent().getStringExtra("duration"));
        TextView tvResult = findViewById(R.id.tv_result);
        findViewById(R.id.qtv_compress).setOnClickListener(v -> {
            tvResult.setText("正在压缩...");
            new Thread(() -> {
                File out = new File(FileUtils.appDir("compress"), "VID_" + System.currentTimeMillis() + ".mp4");
                try {
                    compress(file, out);
                    runOnUiThread(() -> tvResult.setText("压缩后大小：" + FileUtils.formatSize(out.length()) + "\n保存位置：" + out.getPath()));
                } catch (IOException | JCodecException | RuntimeException e) {
                    out.delete();
                    runOnUiThread(() -> {
                        tvResult.setText("");
                        showToast("压缩失败");
                    });
                }
            }).start();
        });
    }

    static void compress(File in, File out) throws IOException, JCodecException {
        try (SeekableByteChannel input = NIOUtils.readableChannel(in)) {
            FrameGrab grab = FrameGrab.createFrameGrab(input);
            DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
            int fps = (int) Math.max(1, Math.round(meta.getTotalFrames() / meta.getTotalDuration()));
            SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(out, fps);
            for (Picture frame; (frame = grab.getNativeFrame()) != null; ) {
                Picture small = half(frame);
                Picture rgb = Picture.create(small.getWidth(), small.getHeight(), ColorSpace.RGB);
                ColorUtil.getTransform(small.getColor(), ColorSpace.RGB).transform(small, rgb);
                encoder.encodeNativeFrame(rgb);
            }
            encoder.finish();
        }
    }

    /**
     * Every second pixel of every second row, in each plane.
     */
    private static Picture half(Picture frame) {
        Picture small = Picture.create(frame.getWidth() / 4 * 2, frame.getHeight() / 4 * 2, frame.getColor());
        for (int plane = 0; plane < small.getData().length; plane++) {
            int width = small.getPlaneWidth(plane);
            int stride = frame.getPlaneWidth(plane);
            byte[] src = frame.getPlaneData(plane);
            byte[] dst = small.getPlaneData(plane);
            for (int y = 0; y < small.getPlaneHeight(plane); y++) {
                for (int x = 0; x < width; x++) {
                    dst[y * width + x] = src[2 * y * stride + 2 * x];
                }
            }
        }
        return small;
    }
}
