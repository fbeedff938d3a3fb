/*
 * Application-wide component type that injects the BootReceiver and the ValbeNoApp application and
 * exposes three objects through provision methods: the offline sync manager and two Supabase
 * objects. It also implements the entry points Hilt uses to build activity-retained and service
 * components. GeneratedApplicationBase casts this component to ValbeNoAppInjector to inject the
 * app.
 */
package com.valbeno.app;

import com.valbeno.alarm.BootReceiver;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ValbeNoApp_HiltComponents$SingletonC implements 
        app.alarm.ui.BootReceiverEntryPoint, 
        ValbeNoAppInjector, 
        entrypoint.AppEntryPoint, 
        FragmentGetContextFix.FragmentGetContextFixEntryPoint, 
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, 
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, 
        SingletonComponent, 
        GeneratedComponent {
    @Override
    public abstract void injectBootReceiver(BootReceiver receiver);
    @Override
    public abstract void injectValbeNoApp(ValbeNoApp app);
    /**
     * The provision methods let code outside injection reach these objects directly from the
     * component.
     */
    @Override
    public abstract app.sync.OfflineSyncManager offlineSyncManager();
    @Override
    public abstract app.supabase.SupabaseApi supabaseApi();
    @Override
    public abstract app.supabase.SupabaseClientManager supabaseClientManager();
}
