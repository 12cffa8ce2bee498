/*
 * Holds a user's level, level name and experience, copied once from a JSON object; the fields are
 * final and never change.
 */
package com.xiaomi.gamecenter.sdk.entry;

import org.json.JSONObject;

/**
 * A user's level, read from the "data" object of the level endpoint's answer.
 */
public class LevelInfo {
    private final int level;
    private final String levelName;
    private final long exp;

    /**
     * The opt getters never throw: a missing level or exp reads as 0, and a missing levelName as
     * an empty string.
     */
    public LevelInfo(JSONObject data) {
        level = data.optInt("level");
        levelName = data.optString("levelName");
        exp = data.optLong("exp");
    }

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public long getExp() {
        return exp;
    }
}
