package com.valbeno.app;

//HOLD import com.valbeno.alarm.AlarmService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@ServiceScoped
public abstract class ValbeNoApp_HiltComponents$ServiceC implements 
//HOLD         app.alarm.ui.AlarmServiceEntryPoint, 
        ServiceComponent, 
        GeneratedComponent {
//HOLD     /**
//HOLD      * Called for each AlarmService instance to fill its injected fields from this component.
//HOLD      */
//HOLD     @Override
//HOLD     public abstract void injectAlarmService(AlarmService service);
}
