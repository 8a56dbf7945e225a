/*
 * Checks picture and video compression end to end, using Robolectric's native graphics. A picked
 * image opens PicCompressActivity, where the seek bar's quality setting writes a smaller JPEG into
 * the app's compress directory, and a path that is not a picture writes nothing. The video test
 * re-encodes a bundled clip, then uses jcodec to decode every output frame and compare the audio
 * packets. compressed lists that output directory, and picture builds a random-pixel JPEG in
 * shared storage.
 */
package com.quamedex.vzadgbtmfkp.ousyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.SeekBar;

import androidx.exifinterface.media.ExifInterface;

import com.melsaren.app.fragment.ToolFragment;
import com.quamedex.vzadgbtmfkp.ousyx.activity.CompressVidActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.MainActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.PicCompressActivity;
import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

import jzfd.jeggjd.kbdwry.R;

/**
 * Native mode gives real JPEG encoding and decoding, which the size, type and dimension checks
 * rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressTest extends AppTest {
    /**
     * listFiles returns null when the directory does not exist, and that case is turned into an
     * empty array.
     */
    private static File[] compressed() {
        File[] files = FileUtils.appDir("compress").listFiles();
        return files == null ? new File[0] : files;
    }

    private static File picture() throws Exception {
        // Random colours make the JPEG compress poorly, so a lower quality clearly shrinks it, and
        // seed 1 gives the same picture on every run.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 300; y++) {
            // Alpha is forced to opaque, and the RGB value is drawn from 0 to 0xFFFFFE.
            for (int x = 0; x < 400; x++) bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 100 gives a large source file to compare the compressed copy against.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        return storageFile("DCIM/photo.jpg", jpeg.toByteArray());
    }

    @Test
    public void pickedPictureOpensCompressionAndCancelledPickOpensNothing() throws Exception {
        File photo = picture();
        MainActivity activity = tab(3);
        click(view(activity, ToolFragment.class, R.id.iv));
        Intent pick = nextStarted();
        // A cancelled pick with null data must not start anything.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(nextStarted());

        click(view(activity, ToolFragment.class, R.id.iv));
        pick = nextStarted();
        // The result carries a file URI, and the compression screen must receive its plain path in
        // the "path" extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        PicCompressActivity compress = follow(PicCompressActivity.class);
        assertEquals(photo.getPath(), compress.getIntent().getStringExtra("path"));
    }

    @Test
    public void lowerQualityWritesASmallerJpegOfTheSamePicture() throws Exception {
        File photo = picture();
        ExifInterface exif = new ExifInterface(photo.getPath());
        // The orientation is tagged as 90 degrees so that the test can check the tag survives
        // compression.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        PicCompressActivity activity = launch(PicCompressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PicCompressActivity.class).putExtra("path", photo.getPath()));
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(30);
        click(activity.findViewById(R.id.qtv_compress));
        assertEquals(1, compressed().length);
        File out = compressed()[0];
        assertTrue(out.length() < photo.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the header, filling outMimeType and outWidth without
        // decoding any pixels.
        BitmapFactory.decodeFile(out.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(400, options.outWidth);
        assertEquals(90, new ExifInterface(out.getPath()).getRotationDegrees());
    }

    @Test
    public void aPathThatIsNoPictureWritesNothing() throws Exception {
        File text = storageFile("note.txt", "not a picture".getBytes());
        PicCompressActivity activity = launch(PicCompressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PicCompressActivity.class).putExtra("path", text.getPath()));
        click(activity.findViewById(R.id.qtv_compress));
        // A file that is not an image shows the toast and writes nothing.
        assertEquals("不是图片，无法压缩", ShadowToast.getTextOfLatestToast());
        assertEquals(0, compressed().length);
    }

    /**
     * clip.mp4: 480x270 H.264 (padded to 480x272 in the decoder) with an AAC sound track.
     */
    @Test
    public void videoIsReencodedSmallerAtHalfItsPictureWithItsSound() throws Exception {
        // clip.mp4 is read from the test resources and copied into Movies.
        File video = storageFile("Movies/clip.mp4", getClass().getResourceAsStream("/clip.mp4").readAllBytes());
        CompressVidActivity activity = launch(CompressVidActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompressVidActivity.class).putExtra("path", video.getPath()));
        click(activity.findViewById(R.id.qtv_compress));
        // waitFor polls until exactly one output exists and tv_result names a file ending in .mp4.
        waitFor(() -> compressed().length == 1 && ((android.widget.TextView) activity.findViewById(R.id.tv_result)).getText().toString().contains(".mp4"));
        File out = compressed()[0];
        assertTrue(out.length() > 0 && out.length() < video.length());
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(out));
        int frames = 0;
        for (Picture frame; (frame = grab.getNativeFrame()) != null; frames++) {
            // 240 is half of 480, and 134 is the even number just below 135, which is half of 270;
            // exactly 10 frames are expected.
            assertEquals(240, frame.getCroppedWidth());
            assertEquals(134, frame.getCroppedHeight());
        }
        assertEquals(10, frames);
        // Audio tracks are read raw from both files in step, each source packet must equal the
        // output's next packet, and the output must have none left over.
        DemuxerTrack sound = MP4Demuxer.createRawMP4Demuxer(NIOUtils.readableChannel(video)).getAudioTracks().get(0);
        DemuxerTrack copy = MP4Demuxer.createRawMP4Demuxer(NIOUtils.readableChannel(out)).getAudioTracks().get(0);
        for (Packet packet; (packet = sound.nextFrame()) != null; ) {
            // ByteBuffer equality compares the remaining contents, so the sound must come through
            // byte for byte.
            assertEquals(packet.getData(), copy.nextFrame().getData());
        }
        assertNull(copy.nextFrame());
    }
}
