/*
 * Sends TransmissionState.sendingFiles to the first address in sendingTargets over one TCP
 * connection, on a background thread. The stream is the file count as an int, then for each file
 * its name (writeUTF), its size as a long and exactly that many bytes. Each state change is stored
 * in statusMap under the file's position and announced with a SendFileEvent. onSendFile then
 * refreshes that row on the main thread. When the loop ends, by success or failure, sendingTargets
 * is cleared.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaren.app.entity.trans.SendFileEvent;
import com.melsaren.app.entity.trans.TransmissionStatusModel;
import com.melsaren.app.entity.trans.TransmissionType;
import com.melsaren.app.transfer.TransmissionState;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.TransmissionMediaAdapter;
import com.quexin.pickmedialib.MediaModel;
import com.sybevio.app.ad.AdActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import jzfd.jeggjd.kbdwry.R;

/**
 * Sends the files of the transfer state to its target one by one, each row showing its state.
 */
public class TransmissionActivity extends AdActivity {
    /**
     * The send under way, which the screen only shows when it is opened again.
     */
    private static Thread sender;
    private TransmissionMediaAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initViews() {
        initTopBar("传送文件");
        adapter = new TransmissionMediaAdapter();
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // A send still running when the screen is reopened is not started again; the screen only
        // shows its progress. sendingTargets must hold an entry here, because a finished send
        // clears it and get(0) on an empty list throws IndexOutOfBoundsException.
        if (sender == null || !sender.isAlive()) {
            String target = TransmissionState.sendingTargets.get(0);
            int port = getResources().getInteger(R.integer.transfer_port);
            sender = new Thread(() -> send(target, port));
            sender.start();
        }
    }

    private void send(String target, int port) {
        List<MediaModel> files = TransmissionState.sendingFiles;
        int position = 0;
        try (Socket socket = new Socket()) {
            // The connect attempt gives up after 10 seconds with an IOException, which marks every
            // file as failed.
            socket.connect(new InetSocketAddress(target, port), 10000);
            // The stream is buffered, so bytes reach the socket when the buffer fills or at the
            // flush after each file.
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            out.writeInt(files.size());
            byte[] buffer = new byte[64 * 1024];
            for (; position < files.size(); position++) {
                MediaModel file = files.get(position);
                update(position, TransmissionType.SENDING, 0);
                out.writeUTF(file.getName());
                out.writeLong(file.getSize());
                long sent = 0;
                try (InputStream in = new FileInputStream(file.getPath())) {
                    // Each read asks for no more than the bytes still owed. For a 100,000-byte
                    // file, the first read asks for 65,536 and the second for 34,464. The loop
                    // stops when the announced size is reached or read returns -1, so a file that
                    // grew since its size was taken still sends only the announced bytes.
                    for (int n; sent < file.getSize() && (n = in.read(buffer, 0, (int) Math.min(buffer.length, file.getSize() - sent))) > 0; sent += n) {
                        out.write(buffer, 0, n);
                        update(position, TransmissionType.PROGRESS, sent + n);
                    }
                }
                // A file that shrank would send fewer bytes than announced and throw off the
                // receiver's framing, so the whole send fails instead.
                if (sent < file.getSize()) throw new IOException("file changed: " + file.getName());
                out.flush();
                update(position, TransmissionType.SUCCESS, sent);
            }
        } catch (IOException e) {
            // The file in progress and every later file are marked FAIL, while files already sent
            // keep SUCCESS. The socket is closed by the try-with-resources.
            for (; position < files.size(); position++) {
                update(position, TransmissionType.FAIL, 0);
            }
        }
        TransmissionState.sendingTargets.clear();
    }

    private void update(int position, TransmissionType type, long progress) {
        // Each update replaces the entry for that position, so statusMap holds only the latest
        // state and progress of each file.
        TransmissionState.statusMap.put(position, new TransmissionStatusModel(position, type, progress));
        EventBus.getDefault().post(new SendFileEvent(position, type));
    }

    /**
     * Events are posted from the sender thread, and MAIN delivers them on the UI thread, where
     * views may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFile(SendFileEvent event) {
        adapter.notifyItemChanged(event.getPosition());
    }
}
