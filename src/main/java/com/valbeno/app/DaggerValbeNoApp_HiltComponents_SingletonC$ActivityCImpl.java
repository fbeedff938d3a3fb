/*
 * Serves as the per-activity injector: it fills the fields of MainActivity and
 * AlarmOverlayActivity with objects taken from the shared singleton component, and hands out the
 * view model factory and the builders for fragment, view and view model components. It stores only
 * its singleton and activity-retained parents and passes them, plus itself, to each child builder,
 * so every child resolves singletons from the same parents. The view model keys it reports list
 * the same eleven class names as the map returned by the view model component.
 */
package com.valbeno.app;

import android.app.Activity;

import com.valbeno.alarm.AlarmOverlayActivity;
import com.valbeno.alarm.GameRunnerActivity;

import ads.RewardedAdManager;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import app.supabase.SupabaseApi;
import app.supabase.SupabaseClientManager;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

final class DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl extends ValbeNoApp_HiltComponents$ActivityC {
   private final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

   private final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

   /**
    * Self-reference passed to the fragment and view builders so they hold this same activity
    * component rather than a new one.
    */
   private final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl = this;

   public DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl(
       DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
       DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
       Activity activityParam, int ignored) {
     // The trailing int is not read; construction goes straight to the private constructor.
     this(singletonCImpl, activityRetainedCImpl, activityParam);
   }

   private DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl(
       DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
       DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
       Activity activityParam) {
     // Only the two parent references are stored; the activity argument is not kept after
     // construction.
     this.singletonCImpl = singletonCImpl;
     this.activityRetainedCImpl = activityRetainedCImpl;

   }

   @Override
   public void injectMainActivity(MainActivity mainActivity) {
     // Delegates to the helper that assigns the fields; the helper's return value is dropped.
     injectMainActivity2(mainActivity);
   }

   @Override
   public void injectAlarmOverlayActivity(AlarmOverlayActivity alarmOverlayActivity) {
     injectAlarmOverlayActivity2(alarmOverlayActivity);
   }

   @Override
   public void injectGameRunnerActivity(GameRunnerActivity gameRunnerActivity) {
   }

   @Override
   public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
     // Builds a fresh factory on each call, pairing the key set from getViewModelKeys with a new
     // view model component builder bound to the same singleton and retained parents.
     return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonCImpl, activityRetainedCImpl));
   }

   @Override
   public Map<Class<?>, Boolean> getViewModelKeys() {
     // The expected size of 11 matches the eleven puts below; a view model added here also needs a
     // matching entry in the view model component's map.
     MapBuilder<String, Boolean> builder = MapBuilder.newMapBuilder(11);
     builder.put("app.alarm.ui.AlarmViewModel", Boolean.TRUE);
     builder.put("ads.AdsViewModel", Boolean.TRUE);
     builder.put("app.alarm.ui.AlarmOverlayViewModel", Boolean.TRUE);
     builder.put("auth.AuthViewModel", Boolean.TRUE);
     builder.put("com.valbeno.app.DashboardViewModel", Boolean.TRUE);
     builder.put("app.game.GameRunnerViewModel", Boolean.TRUE);
     builder.put("app.game.SupabaseViewModel", Boolean.TRUE);
     builder.put("app.leaderboard.LeaderboardViewModel", Boolean.TRUE);
     builder.put("app.onboarding.OnboardingViewModel", Boolean.TRUE);
     builder.put("app.profile.ProfileViewModel", Boolean.TRUE);
     builder.put("com.valbeno.app.SplashViewModel", Boolean.TRUE);
     Map<String, Boolean> map = builder.build();
     // LazyClassKeyMap lets callers look entries up by Class while the underlying map stays keyed
     // by class-name strings.
     return LazyClassKeyMap.of(map);
   }

   @Override
   public ViewModelComponentBuilder getViewModelComponentBuilder() {
     return new ViewModelComponentBuilderImpl(singletonCImpl, activityRetainedCImpl);
   }

   @Override
   public FragmentComponentBuilder fragmentComponentBuilder() {
     return new FragmentComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
   }

   @Override
   public ViewComponentBuilder viewComponentBuilder() {
     return new ViewComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
   }

   private MainActivity injectMainActivity2(MainActivity instance) {
     // Each get() on these DoubleCheck-wrapped providers returns the one instance held by the
     // singleton component, so MainActivity shares its client manager, API and ad manager with
     // every other injection target.
     instance.supabaseClientManager = (SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singletonCImpl).get();
     instance.supabaseApi = (SupabaseApi) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseApiProvider(singletonCImpl).get();
     instance.rewardedAdManager = (RewardedAdManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getRewardedAdManagerProvider(singletonCImpl).get();
     return instance;
   }

   private AlarmOverlayActivity injectAlarmOverlayActivity2(AlarmOverlayActivity instance) {
     instance.supabaseClientManager = (SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singletonCImpl).get();
     instance.supabaseApi = (SupabaseApi) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseApiProvider(singletonCImpl).get();
     // Unlike the fields above, the repository is built anew on each call, so this activity gets
     // its own AlarmRepositoryImpl, though the DAO, API and other objects it wraps are the shared
     // singletons.
     instance.alarmRepository = DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createAlarmRepository(singletonCImpl);
     return instance;
   }
 }
