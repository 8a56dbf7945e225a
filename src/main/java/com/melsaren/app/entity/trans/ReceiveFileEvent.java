/*
 * Immutable event that carries a single info string about a received file.
 */
package com.melsaren.app.entity.trans;

/**
 * 接收文件
 */
public class ReceiveFileEvent {
    private final String info;

    public ReceiveFileEvent(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
