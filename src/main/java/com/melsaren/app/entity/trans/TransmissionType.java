package com.melsaren.app.entity.trans;

/**
 * Order is start, in progress, success, fail.
 */
public enum TransmissionType {
    SENDING,//启动传送
    PROGRESS,//传送中
    SUCCESS,//传送成功
    FAIL//传送失败
}
