package com.google.firebase.sessions;

import androidx.datastore.preferences.core.Preferences;

/**
 * SessionDatastoreImpl's private object FirebaseSessionDataKeys; the key is what
 * stringPreferencesKey("session_id") builds.
 */
public abstract class FirebaseSessionDataKeys {
    /**
     * One key named "session_id", built once when the class loads.
     */
    public static final Preferences.Key SESSION_ID = new Preferences.Key("session_id");
}
