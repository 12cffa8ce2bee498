/*
 * Account kinds. Their ordinals appear in session file names; GUEST, for example, is ordinal 1.
 */
package com.xiaomi.gamecenter.sdk.utils;

/**
 * The kinds of account a session can belong to. The ordinal names the session file, so new kinds
 * go at the end.
 */
public enum AccountType {
    MI_ACCOUNT,
    GUEST,
    APP_ACCOUNT
}
