/*
 * Holds one file's transmission snapshot, made of its position, its TransmissionType and a
 * progress value.
 */
package com.melsaren.app.entity.trans;

/**
 * 传送文件状态
 *
 */
public class TransmissionStatusModel {
    /**
     * 传送文件的进度
     */
    private  long progress;
    /**
     * 当前文件
     */
    private final int position;
    /**
     * 状态
     */
    private final TransmissionType type;

    /**
     * Leaves progress at the long default of 0; use the three-argument form to report progress.
     */
    public TransmissionStatusModel(int position, TransmissionType type) {
        this.position = position;
        this.type = type;
    }

    public TransmissionStatusModel(int position, TransmissionType type, long progress) {
        this.position = position;
        this.type = type;
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    /**
     * progress is set only by a constructor, so it never changes after construction.
     */
    public long getProgress() {
        return progress;
    }

    public TransmissionType getType() {
        return type;
    }
}
