/*
 * Maps a user id to the account type whose saved session holds that id. It loads each type's
 * session in declared order, using one shared instance.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.account.LoginSession;

/**
 * Finds under which account type a user's session is saved.
 */
public class AccountHelper {
    private static final AccountHelper INSTANCE = new AccountHelper();

    public static AccountHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the saved session of each type and returns the type whose session has this user id.
     * With none, the first type is returned.
     */
    public AccountType getAccountType(String uid) {
        // Types are checked in declaration order and the first match returns, so if two files hold
        // the same id, the earlier type wins.
        for (AccountType type : AccountType.values()) {
            LoginSession session = LoginSession.load(type);
            // The numeric uuid is turned into text, so the match must be exact: "10001" matches,
            // but "010001" does not. A null uid never matches.
            if (session != null && String.valueOf(session.getUuid()).equals(uid)) {
                return type;
            }
        }
        // With no match, this is always MI_ACCOUNT, never null.
        return AccountType.values()[0];
    }
}
