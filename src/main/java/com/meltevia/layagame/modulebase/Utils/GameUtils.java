/*
 * Holds what the ad module and the game share, all in static fields: a game ad callback that stays
 * null until the game sets it, one engine script bridge, and helpers for the full display size and
 * for the JSON text sent to scripts. Every caller sees the same callback and bridge, so the tests
 * reset both before each case.
 */
package com.meltevia.layagame.modulebase.Utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import app.core.api.callback.AdCallback;
import game.engine.ScriptBridge;

/**
 * What the ad module shares with the game: the screen size, the game's ad callback and the bridge
 * to the engine's scripts.
 */
public class GameUtils {
    /** Null until the game sets it. */
    public static AdCallback callback;

    /**
     * Created once with the class. The tests clear its sent list between cases and read the
     * messages it recorded.
     */
    public static ScriptBridge bridge = new ScriptBridge();

    /** The activity's whole display in pixels, system bars included. */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the whole physical display, so the width can be larger than the
        // app's usable area.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /** The message text the engine's scripts read: a JSON object with the code and the value. */
    public static String buildMessage(int code, int value) {
        // Both parts are ints, so no escaping is needed; buildMessage(10004, 93006) gives
        // {"code":10004,"value":93006}.
        return "{\"code\":" + code + ",\"value\":" + value + "}";
    }
}
