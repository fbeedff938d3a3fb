/*
 * Holds one shared LocalKey, built once from GameResult.INSTANCE when the class loads.
 */
package app.core;

import app.actions.LocalKey;

public abstract class TrackerHolder {
    public static final LocalKey tracker;

    static {
        tracker = new LocalKey(GameResult.INSTANCE);
    }
}
