/*
 * Service-scoped component type whose one method injects an AlarmService; each @ServiceScoped
 * binding has one instance per component of this type.
 */
package com.valbeno.app;

import com.valbeno.alarm.AlarmService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@ServiceScoped
public abstract class ValbeNoApp_HiltComponents$ServiceC implements 
        app.alarm.ui.AlarmServiceEntryPoint, 
        ServiceComponent, 
        GeneratedComponent {
    @Override
    public abstract void injectAlarmService(AlarmService service);
}
