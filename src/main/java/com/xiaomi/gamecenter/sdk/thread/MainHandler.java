/*
 * Gives a Handler bound to the main looper. Each call creates a new one, so removeCallbacks only
 * reaches tasks posted through that same instance.
 */
package com.xiaomi.gamecenter.sdk.thread;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    /** A Handler that runs what it is given on the main thread. */
    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
