/*
 * Shows messages through one Toast object that is shared by all callers. init must run before any
 * show method, because the toast field stays null until then. Each show call overwrites the text
 * and duration of that same Toast, so a new message replaces the one on screen instead of queueing
 * behind it.
 */
package com.selnozo.grw_e.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class CustormToast {
    private static Toast toast;
    /**
     * Default duration, used by every show method except those that take a duration argument.
     */
    private static int mDuration = Toast.LENGTH_SHORT;

    @SuppressLint("ShowToast")
    public static void init(Context mContext) {
        toast = Toast.makeText(mContext, "", mDuration);
    }

    public static void showToast(String message) {
        if (!StringUtils.isEmptyString(message)) {
            toast.setText(message);
            toast.setDuration(mDuration);
            toast.show();
        }
    }

    public static void showLongToast(String message, int duration) {
        if (!StringUtils.isEmptyString(message)) {
            toast.setText(message);
            toast.setDuration(duration);
            toast.show();
        }
    }

    /**
     * Takes a string resource id; unlike the String overloads it has no empty check.
     */
    public static void showToast(int messageID) {
        toast.setText(messageID);
        toast.setDuration(mDuration);
        toast.show();
    }

    public static void showToast(String message, int showTime) {
        if (!StringUtils.isEmptyString(message)) {
            toast.setDuration(showTime);
            toast.setText(message);
            toast.show();
        }
    }

    public static void showCustomToast(String msg) {
        // Centre gravity stays set on the shared Toast, so later showToast calls are centred too.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(msg);
        toast.setDuration(mDuration);
        toast.show();
    }
}
