/*
 * Keeps the current login session for one account type in memory and in an encrypted file in the
 * app's files directory, with one file per AccountType. load and loadByUserId read the file
 * through loadFromFile, which decrypts it with the SDK key and passes the text to fromJson.
 * fromJson is the only place that builds a session, sets the shared static instance and writes the
 * text back through saveToFile. Every method except the getters first asks PatchProxy and returns
 * its result when isSupported is set.
 */
package com.xiaomi.gamecenter.sdk.account;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.SdkContext;
import com.xiaomi.gamecenter.sdk.config.SdkConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.AccountHelper;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.CryptoUtil;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginSession {

    /**
     * Holds the last session built by fromJson and is shared by all callers. load resets it and
     * returns whatever loading leaves here.
     */
    private static LoginSession instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private int retCode;
    private long uuid;
    private String serviceToken;
    private String securityKey;
    private String passToken;
    private String nickname;
    private String avatarUrl;
    private int sex;
    private int loginStatus;
    private boolean hasInnerAvatar;
    private boolean hasInnerNickname;
    private boolean hasInnerSex;
    private boolean isSetGuide;

    public static LoginSession load(AccountType accountType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accountType}, null, changeQuickRedirect, true, 967, new Class[]{AccountType.class}, LoginSession.class);
        if (result.isSupported) {
            return (LoginSession) result.result;
        }
        File sessionFile = getSessionFile(accountType);
        // With no session file, the cached instance is dropped as well, so a missing file reads as
        // no session.
        if (sessionFile == null || !sessionFile.exists()) {
            instance = null;
            return instance;
        }
        // instance is cleared, then set only through fromJson. If reading, decrypting or parsing
        // fails, null is returned.
        instance = null;
        loadFromFile(accountType);
        return instance;
    }

    public static LoginSession loadByUserId(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 966, new Class[]{String.class}, LoginSession.class);
        if (result.isSupported) {
            return (LoginSession) result.result;
        }
        // An empty or null user id returns null without touching the cached instance.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return load(AccountHelper.getInstance().getAccountType(userId));
    }

    /**
     * Writes all thirteen fields as one JSON object, with avatarUrl stored under the key
     * headimgurl. A failed put is swallowed, and whatever was added so far is returned.
     */
    public String toJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 965, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("retCode", this.retCode);
            json.put("uuid", this.uuid);
            json.put("serviceToken", this.serviceToken);
            json.put("securityKey", this.securityKey);
            json.put("passToken", this.passToken);
            json.put("nickname", this.nickname);
            json.put("headimgurl", this.avatarUrl);
            json.put("sex", this.sex);
            json.put("loginStatus", this.loginStatus);
            json.put("hasInnerAvatar", this.hasInnerAvatar);
            json.put("hasInnerNickname", this.hasInnerNickname);
            json.put("hasInnerSex", this.hasInnerSex);
            json.put("isSetGuide", this.isSetGuide);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static void loadFromFile(AccountType accountType) {
        if (PatchProxy.proxy(new Object[]{accountType}, null, changeQuickRedirect, true, 972, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        File sessionFile = getSessionFile(accountType);
        // Unlike load, this entry point does not clear instance, so a previously cached session
        // stays in place when the file is missing or unreadable.
        if (!sessionFile.exists()) {
            return;
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(sessionFile, "r");
            // The whole file is read into one array sized by its length, decrypted with the SDK
            // key and decoded as UTF-8 before parsing. Any failure along the way is swallowed.
            byte[] bytes = new byte[(int) randomAccessFile.length()];
            randomAccessFile.read(bytes);
            byte[] decrypted = CryptoUtil.decrypt(bytes, SdkConfig.cryptoKey.getBytes());
            fromJson(new String(decrypted, "utf-8"), accountType);
        } catch (Exception ignored) {
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static File getSessionFile(AccountType accountType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accountType}, null, changeQuickRedirect, true, 971, new Class[]{AccountType.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // The file name ends in the enum ordinal, so reordering the AccountType constants would
        // point each type at another type's file.
        return new File(SdkContext.getContext().getFilesDir(), SdkConfig.filePrefix + "milink_" + accountType.ordinal());
    }

    private static void saveToFile(String jsonText, AccountType accountType) {
        if (PatchProxy.proxy(new Object[]{jsonText, accountType}, null, changeQuickRedirect, true, 970, new Class[]{String.class, AccountType.class}, Void.TYPE).isSupported) {
            return;
        }
        File sessionFile = getSessionFile(accountType);
        if (sessionFile == null) {
            return;
        }
        RandomAccessFile randomAccessFile = null;
        try {
            // The text is encrypted before the file is opened, so an encryption failure leaves the
            // existing file untouched.
            byte[] encrypted = CryptoUtil.encrypt(jsonText.getBytes("utf-8"), SdkConfig.cryptoKey.getBytes());
            randomAccessFile = new RandomAccessFile(sessionFile, "rw");
            randomAccessFile.write(encrypted);
            // Truncating to the new length drops trailing bytes left by an earlier, longer
            // session, which would otherwise be decrypted along with the new data.
            randomAccessFile.setLength(encrypted.length);
        } catch (Exception ignored) {
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Reads eight fields from the JSON, and the rest keep their defaults. The exceptions are
     * hasInnerAvatar and hasInnerNickname, which are set from whether headimgurl and nickname are
     * non-empty.
     */
    public static LoginSession fromJson(String jsonText, AccountType accountType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonText, accountType}, null, changeQuickRedirect, true, 969, new Class[]{String.class, AccountType.class}, LoginSession.class);
        if (result.isSupported) {
            return (LoginSession) result.result;
        }
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            LoginSession loginSession = new LoginSession();
            loginSession.retCode = json.optInt("retCode");
            loginSession.uuid = json.optLong("uuid");
            loginSession.serviceToken = json.optString("serviceToken");
            loginSession.securityKey = json.optString("securityKey");
            loginSession.passToken = json.optString("passToken");
            loginSession.nickname = json.optString("nickname");
            // optString returns an empty string for a missing key, so text without headimgurl
            // gives avatarUrl "" and hasInnerAvatar false.
            loginSession.avatarUrl = json.optString("headimgurl");
            loginSession.sex = json.optInt("sex");
            loginSession.hasInnerAvatar = !TextUtils.isEmpty(loginSession.avatarUrl);
            loginSession.hasInnerNickname = !TextUtils.isEmpty(loginSession.nickname);
            instance = loginSession;
            // saveToFile runs after instance is set and swallows its own errors, so the session is
            // returned even if writing fails. When reached from loadFromFile, this rewrites the
            // same file with the text just read.
            saveToFile(jsonText, accountType);
            return loginSession;
        } catch (Exception ignored) {
            return null;
        }
    }

    public long getUuid() {
        return this.uuid;
    }

    public String getServiceToken() {
        return this.serviceToken;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }
}
