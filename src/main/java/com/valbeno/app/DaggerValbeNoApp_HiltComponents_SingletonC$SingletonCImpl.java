/*
 * Acts as the application-wide container: it holds ten lazily created single-instance providers,
 * builds repositories on demand from them, and is the root from which retained and service
 * components are built. Other components reach its providers and repository factories through the
 * static accessors, which take the component as an argument and read its fields. Repositories are
 * not cached, so each create call yields a new object wrapping the same shared DAO, API and
 * manager instances. It also injects BootReceiver and exposes the client manager, API and sync
 * manager directly.
 */
package com.valbeno.app;

import com.google.firebase.functions.FirebaseFunctions;
import com.valbeno.alarm.BootReceiver;
import com.valbeno.data.local.AlarmDao;

import app.alarm.ui.AlarmScheduler;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import app.alarm.repository.AlarmRepositoryImpl;
import app.alarm.repository.AuthRepositoryImpl;
import app.alarm.repository.UserRepository;
import storage.SecureStorage;
import app.supabase.SupabaseApi;
import app.supabase.SupabaseClientManager;
import app.sync.OfflineSyncManager;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Collections;
import java.util.Set;

final class DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl extends ValbeNoApp_HiltComponents$SingletonC {
   /**
    * Kept so getApplicationContextModule can hand the application context module to code outside
    * this class.
    */
   private final ApplicationContextModule applicationContextModule;

   private final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this;

   /**
    * Each Provider field below is assigned once in initialize and holds a DoubleCheck wrapper, so
    * get() returns the same object for the lifetime of this component.
    */
   private Provider provideValbeNoDatabaseProvider;

   private Provider provideAlarmDaoProvider;

   private Provider secureStorageProvider;

   private Provider provideSupabaseClientManagerProvider;

   private Provider provideSupabaseApiProvider;

   private Provider provideFirebaseFunctionsProvider;

   private Provider provideOfflineSyncManagerProvider;

   private Provider providePendingSyncDaoProvider;

   private Provider provideAlarmSchedulerProvider;

   private Provider rewardedAdManagerProvider;

   public DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl(
       ApplicationContextModule applicationContextModuleParam, int ignored) {
     this(applicationContextModuleParam);
   }

   private DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl(
       ApplicationContextModule applicationContextModuleParam) {
     this.applicationContextModule = applicationContextModuleParam;
     // initialize only wires the providers; no dependency is created until its first get().
     initialize(applicationContextModuleParam);

   }

   /**
    * These static accessors give other components read access to this component's private fields;
    * each returns the stored provider, not a new one.
    */
   public static ApplicationContextModule getApplicationContextModule(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl component) {
     return component.applicationContextModule;
   }

   public static Provider getAlarmSchedulerProvider(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl component) {
     return component.provideAlarmSchedulerProvider;
   }

   public static Provider getOfflineSyncManagerProvider(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl component) {
     return component.provideOfflineSyncManagerProvider;
   }

   public static Provider getPendingSyncDaoProvider(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl component) {
     return component.providePendingSyncDaoProvider;
   }

   public static Provider getSupabaseApiProvider(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl component) {
     return component.provideSupabaseApiProvider;
   }

   public static Provider getSupabaseClientManagerProvider(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl component) {
     return component.provideSupabaseClientManagerProvider;
   }

   public static Provider getValbeNoDatabaseProvider(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl component) {
     return component.provideValbeNoDatabaseProvider;
   }

   public static Provider getRewardedAdManagerProvider(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl component) {
     return component.rewardedAdManagerProvider;
   }

   public static Provider getSecureStorageProvider(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl component) {
     return component.secureStorageProvider;
   }

   /**
    * Unlike the provider accessors, the create methods build a new repository on every call.
    */
   public static AlarmRepositoryImpl createAlarmRepository(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl component) {
     return component.alarmRepositoryImpl();
   }

   public static AuthRepositoryImpl createAuthRepository(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl component) {
     return component.authRepositoryImpl();
   }

   public static UserRepository createUserRepository(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl component) {
     return component.userRepositoryImpl();
   }

   private AlarmRepositoryImpl alarmRepositoryImpl() {
     // Four singleton providers feed the constructor; the first call may trigger creation of the
     // objects they hold, and later calls reuse those same objects.
     return new AlarmRepositoryImpl((AlarmDao) provideAlarmDaoProvider.get(), (SupabaseApi) provideSupabaseApiProvider.get(), (FirebaseFunctions) provideFirebaseFunctionsProvider.get(), (OfflineSyncManager) provideOfflineSyncManagerProvider.get());
   }

   private AuthRepositoryImpl authRepositoryImpl() {
     return new AuthRepositoryImpl((SupabaseClientManager) provideSupabaseClientManagerProvider.get());
   }

   private UserRepository userRepositoryImpl() {
     // UserRepository gets the same API and client manager instances as AuthRepositoryImpl and the
     // activities, plus the singleton secure storage.
     return new UserRepository((SupabaseApi) provideSupabaseApiProvider.get(), (SupabaseClientManager) provideSupabaseClientManagerProvider.get(), (SecureStorage) secureStorageProvider.get());
   }

   @SuppressWarnings("unchecked")
   private void initialize(final ApplicationContextModule applicationContextModuleParam) {
     // Each SingletonFactory is given this component and a distinct index from 0 to 9, and
     // DoubleCheck wraps it so one instance is kept per provider. The order of these assignments
     // creates nothing, since DoubleCheck defers the factory call to the first get().
     this.provideValbeNoDatabaseProvider = DoubleCheck.provider(new SingletonFactory(singletonCImpl, 1));
     this.provideAlarmDaoProvider = DoubleCheck.provider(new SingletonFactory(singletonCImpl, 0));
     this.secureStorageProvider = DoubleCheck.provider(new SingletonFactory(singletonCImpl, 4));
     this.provideSupabaseClientManagerProvider = DoubleCheck.provider(new SingletonFactory(singletonCImpl, 3));
     this.provideSupabaseApiProvider = DoubleCheck.provider(new SingletonFactory(singletonCImpl, 2));
     this.provideFirebaseFunctionsProvider = DoubleCheck.provider(new SingletonFactory(singletonCImpl, 5));
     this.providePendingSyncDaoProvider = DoubleCheck.provider(new SingletonFactory(singletonCImpl, 7));
     this.provideOfflineSyncManagerProvider = DoubleCheck.provider(new SingletonFactory(singletonCImpl, 6));
     this.provideAlarmSchedulerProvider = DoubleCheck.provider(new SingletonFactory(singletonCImpl, 8));
     this.rewardedAdManagerProvider = DoubleCheck.provider(new SingletonFactory(singletonCImpl, 9));
   }

   @Override
   public void injectBootReceiver(BootReceiver bootReceiver) {
     injectBootReceiver2(bootReceiver);
   }

   @Override
   public void injectValbeNoApp(ValbeNoApp valbeNoApp) {
   }

   @Override
   public Set<Boolean> getDisableFragmentGetContextFix() {
     // The value is not used.
     // No entries are supplied for this flag set.
     return Collections.emptySet();
   }

   @Override
   public ActivityRetainedComponentBuilder retainedComponentBuilder() {
     // Each retained component built here receives this same singleton component, so all
     // activities share its providers.
     return new ActivityRetainedComponentBuilderImpl(singletonCImpl);
   }

   @Override
   public ServiceComponentBuilder serviceComponentBuilder() {
     // Service components likewise receive this same singleton component and its providers.
     return new ServiceComponentBuilderImpl(singletonCImpl);
   }

   @Override
   public SupabaseClientManager supabaseClientManager() {
     // These entry points read the same DoubleCheck providers as the injectors, so callers get the
     // instances already handed to activities and services.
     return (SupabaseClientManager) provideSupabaseClientManagerProvider.get();
   }

   @Override
   public SupabaseApi supabaseApi() {
     return (SupabaseApi) provideSupabaseApiProvider.get();
   }

   @Override
   public OfflineSyncManager offlineSyncManager() {
     return (OfflineSyncManager) provideOfflineSyncManagerProvider.get();
   }

   private BootReceiver injectBootReceiver2(BootReceiver instance) {
     // The receiver's repository is a new AlarmRepositoryImpl built directly rather than through
     // createAlarmRepository, while its dependencies and the scheduler are the shared singletons.
     instance.alarmRepository = alarmRepositoryImpl();
     instance.alarmScheduler = (AlarmScheduler) provideAlarmSchedulerProvider.get();
     return instance;
   }
 }
