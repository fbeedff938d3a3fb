/*
 * Builds one AppDatabase on the first request and hands the same instance back afterwards.
 * getDatabase locks on INSTANCE, so concurrent first calls create it only once.
 */
package app.singleton;

import app.database.AppDatabase;

import android.content.Context;

public final class DatabaseProvider {

    public static final DatabaseProvider INSTANCE = new DatabaseProvider();
    public AppDatabase database;

    public static AppDatabase getDatabase(Context context) {
        synchronized(INSTANCE) {
            // Only the first caller's context is used; contexts passed on later calls are ignored.
            if (INSTANCE.database == null) {
                Context appContext = context.getApplicationContext();

                if (appContext == null) {
                    appContext = context;
                }

                INSTANCE.database = new AppDatabase(appContext, (char) 0x0000);
            }

            return INSTANCE.database;
        }
    }
}
