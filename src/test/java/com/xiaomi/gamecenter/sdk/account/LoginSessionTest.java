/*
 * Checks that LoginSession saves each account type's session to its own encrypted file in the
 * app's files directory. The file name joins the SDK prefix, "milink_" and the type's ordinal. It
 * also checks that load and loadByUserId read the sessions back. fromJson both parses and saves,
 * so every call here also writes a file. SdkContext receives the application before each test, as
 * the app does at start.
 */
package com.xiaomi.gamecenter.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.SdkContext;
import com.xiaomi.gamecenter.sdk.config.SdkConfig;
import com.xiaomi.gamecenter.sdk.utils.AccountType;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login session kept on disk, and found again by user id. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {
    /**
     * A full session with every token field. GUEST_USER has only uuid, serviceToken and nickname,
     * so it saves to a shorter file.
     */
    private static final String MI_USER = "{\"uuid\":10001,\"serviceToken\":\"st-1\",\"securityKey\":\"sk-1\","
            + "\"passToken\":\"pt-1\",\"nickname\":\"Ann\",\"headimgurl\":\"https://img.example/ann.png\"}";
    private static final String GUEST_USER = "{\"uuid\":20002,\"serviceToken\":\"st-2\",\"nickname\":\"Guest\"}";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void handContext() {
        SdkContext.setContext(context);
    }

    @Test
    public void sessionIsSavedEncryptedAndLoadedBack() throws Exception {
        LoginSession saved = LoginSession.fromJson(MI_USER, AccountType.MI_ACCOUNT);
        File file = new File(context.getFilesDir(), SdkConfig.filePrefix + "milink_" + AccountType.MI_ACCOUNT.ordinal());
        // ISO-8859-1 maps each byte to one char, so contains searches the raw bytes without any
        // decoding errors.
        String onDisk = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        // Neither a field name nor a token value may appear in plain text on disk.
        assertFalse(onDisk.contains("serviceToken"));
        assertFalse(onDisk.contains("st-1"));

        // Saving a guest session writes a different file and must leave the MI_ACCOUNT session
        // intact.
        LoginSession.fromJson(GUEST_USER, AccountType.GUEST);
        LoginSession loaded = LoginSession.load(AccountType.MI_ACCOUNT);
        assertEquals(10001L, loaded.getUuid());
        assertEquals("st-1", loaded.getServiceToken());

        // Parsing toJson's output again must give the same JSON, so no field is lost on the round
        // trip; headimgurl comes back through getAvatarUrl.
        LoginSession again = LoginSession.fromJson(saved.toJson(), AccountType.MI_ACCOUNT);
        assertEquals(saved.toJson(), again.toJson());
        assertEquals("Ann", again.getNickname());
        assertEquals("https://img.example/ann.png", again.getAvatarUrl());
    }

    @Test
    public void shorterSessionSavedOverALongerOneLeavesNoOldBytes() {
        LoginSession.fromJson(MI_USER, AccountType.MI_ACCOUNT);
        // The shorter JSON is written over the longer file. Matching the guest file's length shows
        // the old tail was cut off, since the same plaintext always encrypts to the same length.
        LoginSession.fromJson(GUEST_USER, AccountType.MI_ACCOUNT);
        LoginSession.fromJson(GUEST_USER, AccountType.GUEST);
        assertEquals(sessionFile(AccountType.GUEST).length(), sessionFile(AccountType.MI_ACCOUNT).length());
    }

    private File sessionFile(AccountType accountType) {
        return new File(context.getFilesDir(), SdkConfig.filePrefix + "milink_" + accountType.ordinal());
    }

    @Test
    public void typeWithNoFileGivesNull() {
        LoginSession.fromJson(MI_USER, AccountType.MI_ACCOUNT);
        // A type that was never saved gives null, not an exception.
        assertNull(LoginSession.load(AccountType.APP_ACCOUNT));
    }

    @Test
    public void eachUserIdGetsItsOwnSession() {
        LoginSession.fromJson(MI_USER, AccountType.MI_ACCOUNT);
        LoginSession.fromJson(GUEST_USER, AccountType.GUEST);
        // Each id is found under its own type, whichever type it was saved under.
        assertEquals(20002L, LoginSession.loadByUserId("20002").getUuid());
        assertEquals(10001L, LoginSession.loadByUserId("10001").getUuid());
    }

    @Test
    public void emptyUserIdGivesNull() {
        LoginSession.fromJson(MI_USER, AccountType.MI_ACCOUNT);
        // An empty id matches no session and gives null.
        assertNull(LoginSession.loadByUserId(""));
    }
}
