/*
 * Empty EventBus event; when it arrives, AdActivity and AdFragment reset their adDialogShowing
 * flag.
 */
package com.sybevio.app.ad;

public class AdDialogCloseEvent {
}
