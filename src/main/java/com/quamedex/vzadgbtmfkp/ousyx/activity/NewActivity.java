/*
 * Runs a TCP server on the configured transfer port and saves incoming files into the app's
 * receive folder, showing this phone's address so the sender can connect. initViews opens the
 * socket and starts receive on its own thread. receive handles one connection at a time and sets
 * receiveState while it does. It posts progress lines through EventBus, and onReceiveFile appends
 * them on the main thread. onDestroy closes the server, which ends the receive loop.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.widget.TextView;

import com.melsaren.app.entity.trans.ReceiveFileEvent;
import com.melsaren.app.transfer.TransmissionState;
import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;
import com.sybevio.app.ad.AdActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

import jzfd.jeggjd.kbdwry.R;

/**
 * The new phone: receives files on the transfer port into the app's receive folder. A sender
 * writes the file count, then each file's name, length and bytes.
 */
public class NewActivity extends AdActivity {
    private ServerSocket server;
    private TextView tvInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new;
    }

    @Override
    protected void initViews() {
        initTopBar("接收文件");
        tvInfo = findViewById(R.id.tv_info);
        int port = getResources().getInteger(R.integer.transfer_port);
        ((TextView) findViewById(R.id.tv_address)).setText("本机地址：" + localAddress() + "\n端口：" + port);
        try {
            server = new ServerSocket(port);
        } catch (IOException e) {
            showToast("无法接收：" + e.getMessage());
            // Without a server the receive thread never starts, so the screen shows only the
            // address.
            return;
        }
        new Thread(this::receive).start();
    }

    private void receive() {
        File dir = FileUtils.appDir("receive");
        while (!server.isClosed()) {
            try (Socket socket = server.accept();
                 DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
                TransmissionState.receiveState = 1;
                int count = in.readInt();
                byte[] buffer = new byte[64 * 1024];
                for (int i = 0; i < count; i++) {
                    // getName keeps only the last path segment of the sent name, so every file
                    // lands directly in the receive folder. A file already there with that name is
                    // overwritten.
                    String name = new File(in.readUTF()).getName();
                    long left = in.readLong();
                    File file = new File(dir, name);
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Each read asks for at most what is left of this file, so the next file's
                        // header is never consumed. For example, a 100000-byte file reads 65536
                        // bytes, then 34464.
                        for (int n; left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0; left -= n) {
                            out.write(buffer, 0, n);
                        }
                        // A read of -1 before left reaches 0 means the sender stopped early.
                        if (left > 0) throw new EOFException(name);
                    } catch (IOException e) {
                        // A file whose bytes stop short leaves nothing under its name.
                        file.delete();
                        throw e;
                    }
                    EventBus.getDefault().post(new ReceiveFileEvent("已接收：" + name));
                }
                EventBus.getDefault().post(new ReceiveFileEvent("接收完成，共" + count + "个文件"));
            } catch (IOException e) {
                if (!server.isClosed()) EventBus.getDefault().post(new ReceiveFileEvent("接收中断：" + e.getMessage()));
            } finally {
                TransmissionState.receiveState = 0;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFile(ReceiveFileEvent event) {
        tvInfo.append(event.getInfo() + "\n");
    }

    /**
     * Returns the first non-loopback IPv4 address of any interface, or the loopback address when
     * none is found or listing fails.
     */
    private static String localAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) return address.getHostAddress();
                }
            }
        } catch (IOException e) {
            // no network: the loopback address below
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (server != null) server.close();
        } catch (IOException e) {
            // already closed
        }
        TransmissionState.receiveState = 0;
    }
}
