/*
 * A process-wide static staging flag. Every reader sees the latest setStaging call, so tests must
 * set it back off afterwards.
 */
package com.xiaomi.gamecenter.sdk.log;

/**
 * The staging switch: off by default, so the SDK talks to the production servers.
 */
public class LogConfig {
    private static boolean staging;

    public static boolean isStaging() {
        return staging;
    }

    public static void setStaging(boolean on) {
        staging = on;
    }
}
