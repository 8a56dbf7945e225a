package com.melsaren.app.transfer;

import com.melsaren.app.entity.trans.TransmissionStatusModel;
import com.quexin.pickmedialib.MediaModel;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The phone clone's shared state: the files being sent, the new phone's address, whether this
 * phone is receiving (1) and each sent file's status by its position.
 */
public class TransmissionState {
    public static final ArrayList<MediaModel> sendingFiles = new ArrayList<>();
    public static final ArrayList<String> sendingTargets = new ArrayList<>();
    public static volatile int receiveState = 0;
    public static final Map<Integer, TransmissionStatusModel> statusMap = new ConcurrentHashMap<>();
}
