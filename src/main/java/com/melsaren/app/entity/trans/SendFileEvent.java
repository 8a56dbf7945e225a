/*
 * Immutable send-status event that pairs a TransmissionType with a file position; the int-only
 * constructor implies SENDING.
 */
package com.melsaren.app.entity.trans;

/**
 * 传送文件状态
 */
public class SendFileEvent {
    /**
     * 状态
     */
    private final TransmissionType type;
    /**
     * 文件位置
     */
    private int position=-1;

    public SendFileEvent(int position) {
        type=TransmissionType.SENDING;
        this.position = position;
    }

    public SendFileEvent(int position, TransmissionType type) {
        this.type = type;
        this.position = position;
    }
    /**
     * Leaves position at its -1 default, so listeners get -1 when no file index applies.
     */
    public SendFileEvent( TransmissionType type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public TransmissionType getType() {
        return type;
    }
}
