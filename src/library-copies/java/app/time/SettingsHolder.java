/*
 * Reads SettingsCache's lazy value once during class initialization, casts it to AppSettings and
 * keeps it in SETTINGS.
 */
package app.time;

import app.ui.model.AppSettings;
import app.ui.model.SettingsCache;

public abstract class SettingsHolder {
    public static final AppSettings SETTINGS;

    static {
        SETTINGS = (AppSettings) SettingsCache.lazySettings.getValue();
    }
}
