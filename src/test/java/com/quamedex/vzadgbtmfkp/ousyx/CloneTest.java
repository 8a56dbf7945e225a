/*
 * Runs the phone-to-phone transfer over the loopback address inside one test process. NewActivity
 * listens on the port from R.integer.transfer_port, OldActivity lists pictures and videos and
 * sends the ticked ones, and TransmissionActivity shows progress for each file. Static state in
 * TransmissionState carries the files to send, the target addresses, a status map for each file
 * and a receive flag. Tests seed or read that state directly, and CloneFragment's buttons route on
 * it. A raw socket also writes a truncated frame to check that a cut transfer leaves no file
 * behind.
 */
package com.quamedex.vzadgbtmfkp.ousyx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaren.app.entity.trans.TransmissionStatusModel;
import com.melsaren.app.entity.trans.TransmissionType;
import com.melsaren.app.fragment.CloneFragment;
import com.melsaren.app.transfer.TransmissionState;
import com.quamedex.vzadgbtmfkp.ousyx.activity.CloneActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.NewActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.OldActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.TransmissionActivity;
import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;
import com.quexin.pickmedialib.MediaModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.Random;

import jzfd.jeggjd.kbdwry.R;

public class CloneTest extends AppTest {
    /**
     * The loopback address as text, used as the new phone's address and for the raw sockets below.
     */
    private static final String LOOPBACK = InetAddress.getLoopbackAddress().getHostAddress();

    /**
     * True once every file being sent has a status and every status has the given type; a status
     * map smaller than the send list means some file has not reported yet, so it returns false
     * instead of passing early.
     */
    private static boolean allAre(TransmissionType type) {
        if (TransmissionState.statusMap.size() < TransmissionState.sendingFiles.size()) return false;
        for (TransmissionStatusModel status : TransmissionState.statusMap.values()) {
            if (status.getType() != type) return false;
        }
        return true;
    }

    @Test
    public void picturesAndVideosArriveWholeOnTheNewPhone() throws Exception {
        byte[] picture = new byte[300_000];
        byte[] video = new byte[1_000_000];
        new Random(3).nextBytes(picture);
        new Random(4).nextBytes(video);
        storageFile("DCIM/p.jpg", picture);
        storageFile("Movies/v.mp4", video);
        // A text file that must not be listed, so only the picture and the video make the two
        // rows.
        storageFile("notes.txt", 10);

        NewActivity receiver = launch(NewActivity.class);
        // The receiver's address line must include the transfer port number.
        assertTrue(((TextView) receiver.findViewById(R.id.tv_address)).getText().toString().contains(
                String.valueOf(receiver.getResources().getInteger(R.integer.transfer_port))));

        OldActivity sender = launch(OldActivity.class);
        RecyclerView rv = sender.findViewById(R.id.rv);
        waitFor(() -> rows(rv).size() == 2);
        click(sender.findViewById(R.id.qtv_send));
        assertEquals("请选择要发送的文件", ShadowToast.getTextOfLatestToast());
        click(sender.findViewById(R.id.qtv_all_check));
        click(sender.findViewById(R.id.qtv_send));
        assertEquals("请输入新手机的地址", ShadowToast.getTextOfLatestToast());
        // Both missing-input cases only toast and start nothing.
        assertNull(nextStarted());

        ((EditText) sender.findViewById(R.id.et_address)).setText(LOOPBACK);
        click(sender.findViewById(R.id.qtv_send));
        TransmissionActivity progress = follow(TransmissionActivity.class);
        TextView info = receiver.findViewById(R.id.tv_info);
        // Both the sender's statuses and the receiver's summary must finish, and the summary must
        // report two files.
        waitFor(() -> allAre(TransmissionType.SUCCESS) && info.getText().toString().contains("接收完成，共2个文件"));
        // The contents come from seeded random bytes, so any loss or reordering in the stream
        // shows up as a mismatch.
        assertArrayEquals(picture, Files.readAllBytes(new File(FileUtils.appDir("receive"), "p.jpg").toPath()));
        assertArrayEquals(video, Files.readAllBytes(new File(FileUtils.appDir("receive"), "v.mp4").toPath()));
        RecyclerView rows = progress.findViewById(R.id.rv);
        tapRow(rows, 1);
        // Tapping row 1 of the progress list must set its label to the transmission3 string.
        assertEquals(progress.getString(R.string.transmission3),
                ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item1)).getText().toString());
        // After completion the target list is emptied and the receive flag is back at 0, the state
        // the routing test's last step also needs.
        assertTrue(TransmissionState.sendingTargets.isEmpty());
        assertEquals(0, TransmissionState.receiveState);

        // Writes a frame as this test lays it out: int count 1, a UTF name, a long length of
        // 200000, then only 50000 bytes before the socket closes.
        try (DataOutputStream cut = new DataOutputStream(new Socket(LOOPBACK, receiver.getResources().getInteger(R.integer.transfer_port)).getOutputStream())) {
            cut.writeInt(1);
            cut.writeUTF("cut.jpg");
            cut.writeLong(200_000);
            cut.write(new byte[50_000]);
        }
        waitFor(() -> info.getText().toString().contains("cut.jpg"));
        // The receiver appends a line for the interrupted name and must not keep the partial file.
        assertTrue(info.getText().toString().endsWith("接收中断：cut.jpg\n"));
        assertFalse(new File(FileUtils.appDir("receive"), "cut.jpg").exists());
    }

    @Test
    public void reopeningTheTransferScreenSendsOnce() throws Exception {
        // 64 << 20 bytes is 64 MiB; the test's server socket accepts but never reads, so the first
        // send is still open when the screen is launched again.
        TransmissionState.sendingFiles.add(new MediaModel(storageFile("big.jpg", 64 << 20), 0));
        TransmissionState.sendingTargets.add(LOOPBACK);
        // The test plays the new phone by binding the transfer port itself.
        try (ServerSocket newPhone = new ServerSocket(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.transfer_port))) {
            launch(TransmissionActivity.class);
            Socket first = newPhone.accept();
            launch(TransmissionActivity.class);
            newPhone.setSoTimeout(1000);
            // A second connection within one second would mean the reopened screen sent again; the
            // timeout shows it did not.
            assertThrows(SocketTimeoutException.class, newPhone::accept);
            // Closing the accepted socket cuts the transfer, so that file must end as FAIL.
            first.close();
        }
        waitFor(() -> allAre(TransmissionType.FAIL));
    }

    @Test
    public void anAddressWhereNothingListensFailsEveryFile() throws Exception {
        TransmissionState.sendingFiles.add(new MediaModel(storageFile("a.jpg", 100), 0));
        TransmissionState.sendingFiles.add(new MediaModel(storageFile("b.jpg", 100), 0));
        TransmissionState.sendingTargets.add(LOOPBACK);
        launch(TransmissionActivity.class);
        // Nothing listens on the transfer port at loopback, so both files must end as FAIL.
        waitFor(() -> allAre(TransmissionType.FAIL));
    }

    @Test
    public void cloneRoutingFollowsTheTransferState() throws Exception {
        CloneActivity activity = launch(CloneActivity.class);
        // With the receive flag at 1, the old-phone button toasts and starts nothing.
        TransmissionState.receiveState = 1;
        click(view(activity, CloneFragment.class, R.id.qib_old));
        assertEquals("正在接收中，请稍后...", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        TransmissionState.receiveState = 0;

        TransmissionState.sendingFiles.add(new MediaModel(storageFile("a.jpg", 100), 0));
        TransmissionState.sendingTargets.add(LOOPBACK);
        click(view(activity, CloneFragment.class, R.id.qib_old));
        // While any target is queued, the old-phone button opens the transfer screen and the
        // new-phone button is refused.
        assertEquals(TransmissionActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(view(activity, CloneFragment.class, R.id.qib_new));
        assertEquals("正在发送中，请稍后...", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        TransmissionState.sendingTargets.clear();
        click(view(activity, CloneFragment.class, R.id.qib_old));
        // With no targets left, each button opens its own screen.
        assertEquals(OldActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(view(activity, CloneFragment.class, R.id.qib_new));
        assertEquals(NewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
