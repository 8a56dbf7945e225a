package com.sybevio.app.ad;

/**
 * 广告关闭回调
 */
public class AdCloseEvent {
}
