/*
 * Stand-in for the game engine's script bridge (the engine is not rebuilt here). send logs each
 * message and keeps it in sent, where the game, the example and the tests can read it.
 */
package game.engine;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScriptBridge {
    /** Each message as {target, message}, oldest first. */
    public final List<String[]> sent = new CopyOnWriteArrayList<>();

    public void send(String target, String message) {
        Log.d("ScriptBridge", target + " <- " + message);
        sent.add(new String[]{target, message});
    }
}
