/*
 * Listens for a broadcast with one fixed action and, when one arrives, calls the close listener if
 * one is registered.
 */
package com.pingan.bank.libs.fundverify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SAKbdReceiver extends BroadcastReceiver {
    private OnColseListener closeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent yields an empty action, which never matches, so nothing is called.
        String action = intent != null ? intent.getAction() : "";
        if ("cn.zalreria.iprotect.plugin.ckbd".equalsIgnoreCase(action)) {
            float EventX = intent.getFloatExtra("CKbdEventX", 0f);
            float EventY = intent.getFloatExtra("CKbdEventY", 0f);
            // Read into a local once, so a listener replaced between the null check and the call
            // cannot be skipped.
            OnColseListener closeListener = this.closeListener;
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    public static interface OnColseListener {
        void onClose();
    }

    /**
     * Passing null stops further close notifications.
     */
    public void setOnCloseListener(OnColseListener closeListener) {
        this.closeListener = closeListener;
    }
}
