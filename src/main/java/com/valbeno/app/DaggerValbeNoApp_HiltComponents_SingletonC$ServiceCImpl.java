/*
 * Per-service component that fills the fields of AlarmService from the singleton component; it
 * holds only a reference to that parent.
 */
package com.valbeno.app;

import android.app.Service;

import com.valbeno.alarm.AlarmService;

import app.supabase.SupabaseApi;
import app.supabase.SupabaseClientManager;

final class DaggerValbeNoApp_HiltComponents_SingletonC$ServiceCImpl extends ValbeNoApp_HiltComponents$ServiceC {
   private final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

   private final DaggerValbeNoApp_HiltComponents_SingletonC$ServiceCImpl serviceCImpl = this;

   public DaggerValbeNoApp_HiltComponents_SingletonC$ServiceCImpl(
       DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
       Service serviceParam, int ignored) {
     this(singletonCImpl, serviceParam);
   }

   private DaggerValbeNoApp_HiltComponents_SingletonC$ServiceCImpl(
       DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
       Service serviceParam) {
     this.singletonCImpl = singletonCImpl;


   }

   @Override
   public void injectAlarmService(AlarmService alarmService) {
     injectAlarmService2(alarmService);
   }

   private AlarmService injectAlarmService2(AlarmService instance) {
     // The repository is constructed freshly for this service, while the client manager and API
     // come from DoubleCheck-wrapped singleton providers, so the service shares those two objects
     // with the activities but not its repository instance.
     instance.alarmRepository = DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createAlarmRepository(singletonCImpl);
     instance.supabaseClientManager = (SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singletonCImpl).get();
     instance.supabaseApi = (SupabaseApi) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseApiProvider(singletonCImpl).get();
     return instance;
   }
 }
