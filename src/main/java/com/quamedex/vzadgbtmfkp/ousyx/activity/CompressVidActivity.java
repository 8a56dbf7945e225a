/*
 * Shows a video's name, size and duration, and on tap compresses it on a background thread into a
 * new timestamped file in the app's compress folder, then reports the new size and path. compress
 * works in two passes. First it decodes every frame, halves it and encodes the frames into a
 * temporary MP4. Then it muxes that video track with the input's audio tracks into the output.
 * half does the downscaling, and copyTrack copies packets and rescales edit lists.
 */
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
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.boxes.Edit;
import org.jcodec.containers.mp4.demuxer.AbstractMP4DemuxerTrack;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mp4.muxer.MP4MuxerTrack;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jzfd.jeggjd.kbdwry.R;

/**
 * Re-encodes a video at half its width and height (H.264 in MP4) into the app's compress folder,
 * keeping its sound as it is.
 */
public class CompressVidActivity extends AdActivity {
    /**
     * Passes the path and the model's duration text, which initViews reads back by the same keys.
     */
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
        // The re-encoded video goes to a temporary file first because the muxing pass reads it
        // back as an MP4. The finally below deletes it whether or not compression succeeds.
        File video = File.createTempFile("VID_", ".mp4");
        try {
            try (SeekableByteChannel input = NIOUtils.readableChannel(in)) {
                FrameGrab grab = FrameGrab.createFrameGrab(input);
                DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
                // Frames per second come from the track's totals, rounded and at least 1. For
                // example, 300 frames over 10.0 s gives 30, and 2 frames over 10 s rounds to 0 and
                // becomes 1.
                int fps = (int) Math.max(1, Math.round(meta.getTotalFrames() / meta.getTotalDuration()));
                SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(video, fps);
                // Frames are read until getNativeFrame returns null. Each frame is trimmed to its
                // crop area, halved, and converted from its own color space to RGB before
                // encoding.
                for (Picture frame; (frame = grab.getNativeFrame()) != null; ) {
                    Picture small = half(frame.cropped());
                    Picture rgb = Picture.create(small.getWidth(), small.getHeight(), ColorSpace.RGB);
                    ColorUtil.getTransform(small.getColor(), ColorSpace.RGB).transform(small, rgb);
                    encoder.encodeNativeFrame(rgb);
                }
                encoder.finish();
            }
            // The new video track and the input's sound tracks, copied as they are.
            try (SeekableByteChannel newVideo = NIOUtils.readableChannel(video);
                 SeekableByteChannel sound = NIOUtils.readableChannel(in);
                 SeekableByteChannel output = NIOUtils.writableChannel(out)) {
                MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(output);
                AbstractMP4DemuxerTrack videoTrack = (AbstractMP4DemuxerTrack) MP4Demuxer.createRawMP4Demuxer(newVideo).getVideoTrack();
                // Scale is 1 because the output's timescale is the new video's own, so its edits
                // need no conversion.
                copyTrack(videoTrack, muxer, 1);
                MP4Demuxer input = MP4Demuxer.createRawMP4Demuxer(sound);
                for (DemuxerTrack track : input.getAudioTracks()) {
                    // Example: a new video timescale of 90000 against an input movie timescale of
                    // 1000 gives 90, so a 5000-unit audio edit (5 s) becomes 450000.
                    copyTrack((AbstractMP4DemuxerTrack) track, muxer, videoTrack.getTimescale() / (double) input.getMovie().getTimescale());
                }
                muxer.finish();
            }
        } finally {
            video.delete();
        }
    }

    /**
     * Copies the track's packets as they are. Its edits count in the movie's timescale, which in the
     * output is the new video's: scale converts them.
     */
    private static void copyTrack(AbstractMP4DemuxerTrack source, MP4Muxer muxer, double scale) throws IOException {
        // The copy gets only the source's first sample entry. Packets are then appended in the
        // order nextFrame returns them, until it returns null.
        MP4MuxerTrack copy = muxer.addTrack(new MP4MuxerTrack(muxer.getNextTrackId(), source.getType()));
        copy.addSampleEntry(source.getSampleEntries()[0]);
        if (source.getEdits() != null) {
            List<Edit> edits = new ArrayList<>();
            for (Edit edit : source.getEdits()) {
                // Only the duration is scaled; the media time stays in the track's own timescale
                // and the rate is kept.
                edits.add(new Edit(Math.round(edit.getDuration() * scale), edit.getMediaTime(), edit.getRate()));
            }
            copy.setEdits(edits);
        }
        for (Packet packet; (packet = source.nextFrame()) != null; ) {
            copy.addFrame(packet);
        }
    }

    /**
     * Every second pixel of every second row, in each plane.
     */
    private static Picture half(Picture frame) {
        // Width and height are halved and rounded down to even numbers: 1920x1080 gives 960x540,
        // and a width of 1282 gives 640.
        Picture small = Picture.create(frame.getWidth() / 4 * 2, frame.getHeight() / 4 * 2, frame.getColor());
        for (int plane = 0; plane < small.getData().length; plane++) {
            int width = small.getPlaneWidth(plane);
            // The source's plane width serves as its row length, and sample (x, y) of the result
            // is read from (2x, 2y) of the source. For example, row 3, column 5 reads source row
            // 6, column 10.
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
