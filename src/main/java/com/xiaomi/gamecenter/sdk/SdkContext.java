/*
 * Keeps one application Context for the SDK in a static field. setContext must run before either
 * getter, which return null until then.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/**
 * The application Context the SDK works in. The app hands it in once at start.
 */
public class SdkContext {
    private static Context appContext;

    public static void setContext(Context context) {
        // Storing the application context rather than the one passed avoids holding on to an
        // activity; a null argument throws NullPointerException here.
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
