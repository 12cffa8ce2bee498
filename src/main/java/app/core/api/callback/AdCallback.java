package app.core.api.callback;

/**
 * The game's ad callback. Its presence in GameUtils.callback tells the reward video helper that
 * the game shows loaded ads itself.
 */
public interface AdCallback {
}
