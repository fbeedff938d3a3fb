/*
 * Exposes the app's single-instance sync manager, Supabase API and Supabase client manager through
 * Hilt, so code built outside injection can fetch the same instances that constructors receive.
 */
package entrypoint;

import app.supabase.SupabaseApi;
import app.supabase.SupabaseClientManager;
import app.sync.OfflineSyncManager;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Hilt entry point in the singleton component, for code that cannot take these through its
 * constructor (composables, coroutine bodies); read with EntryPointAccessors.fromApplication.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface AppEntryPoint {
    OfflineSyncManager offlineSyncManager();

    SupabaseApi supabaseApi();

    SupabaseClientManager supabaseClientManager();
}
