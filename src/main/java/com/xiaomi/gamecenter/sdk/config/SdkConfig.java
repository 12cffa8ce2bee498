/*
 * Constants for the files the SDK saves: the key that encrypts session files and the prefix on
 * every file name.
 */
package com.xiaomi.gamecenter.sdk.config;

public class SdkConfig {
    /** Encrypts the saved login sessions; 16 bytes make an AES-128 key. */
    public static final String cryptoKey = "gcSdkSession2026";

    /** Starts the name of every file the SDK saves. */
    public static final String filePrefix = "gcsdk_";
}
