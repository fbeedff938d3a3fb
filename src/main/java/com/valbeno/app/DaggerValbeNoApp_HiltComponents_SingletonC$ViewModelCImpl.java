package com.valbeno.app;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;

import java.util.Map;

import di.ProviderMap;
import di.SingletonProvider;
import app.immutable.ImmutableMap;
import maps.MapBuilder;
import provision.InstanceProvider;
import usecase.SignInWithGoogleUseCase;
import util.Checks;

/**
 * View-model component. It builds one provider per view-model key, and it builds a sign-in use
 * case from the singleton's auth repository.
 */
final class DaggerValbeNoApp_HiltComponents_SingletonC$ViewModelCImpl extends ValbeNoApp_HiltComponents$ViewModelC {
   private final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

   private final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

   private final DaggerValbeNoApp_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl = this;

   private SingletonProvider addAlarmViewModelProvider;

   private SingletonProvider adsViewModelProvider;

   private SingletonProvider alarmOverlayViewModelProvider;

   private SingletonProvider authViewModelProvider;

   private SingletonProvider dashboardViewModelProvider;

   private SingletonProvider gameRunnerViewModelProvider;

   private SingletonProvider gameSessionViewModelProvider;

   private SingletonProvider leaderboardViewModelProvider;

   private SingletonProvider onboardingViewModelProvider;

   private SingletonProvider profileViewModelProvider;

   private SingletonProvider splashViewModelProvider;

   /**
    * The trailing int is never read. It only separates this public constructor from the private
    * one.
    */
   public DaggerValbeNoApp_HiltComponents_SingletonC$ViewModelCImpl(
       DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
       DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
       SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam, int ignored) {
     this(singletonCImpl, activityRetainedCImpl, savedStateHandleParam, viewModelLifecycleParam);
   }

   private DaggerValbeNoApp_HiltComponents_SingletonC$ViewModelCImpl(
       DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
       DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
       SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
     this.singletonCImpl = singletonCImpl;
     this.activityRetainedCImpl = activityRetainedCImpl;

     // The providers are assigned inside the constructor, so getHiltViewModelMap never reads an
     // unset field.
     initialize(savedStateHandleParam, viewModelLifecycleParam);

   }

   /**
    * Each call builds a new use case around a new auth repository.
    */
   public static SignInWithGoogleUseCase createSignInWithGoogleUseCase(DaggerValbeNoApp_HiltComponents_SingletonC$ViewModelCImpl component) {
     return component.signInWithGoogleUseCase();
   }

   @SuppressWarnings("unchecked")
   private void initialize(final SavedStateHandle savedStateHandleParam,
       final ViewModelLifecycle viewModelLifecycleParam) {
     // The indices 0 to 10 follow the same order as the keys in getHiltViewModelMap. The index is
     // the only argument that differs between these providers.
     this.addAlarmViewModelProvider = new SingletonComponentProvider(singletonCImpl, viewModelCImpl, 0);
     this.adsViewModelProvider = new SingletonComponentProvider(singletonCImpl, viewModelCImpl, 1);
     this.alarmOverlayViewModelProvider = new SingletonComponentProvider(singletonCImpl, viewModelCImpl, 2);
     this.authViewModelProvider = new SingletonComponentProvider(singletonCImpl, viewModelCImpl, 3);
     this.dashboardViewModelProvider = new SingletonComponentProvider(singletonCImpl, viewModelCImpl, 4);
     this.gameRunnerViewModelProvider = new SingletonComponentProvider(singletonCImpl, viewModelCImpl, 5);
     this.gameSessionViewModelProvider = new SingletonComponentProvider(singletonCImpl, viewModelCImpl, 6);
     this.leaderboardViewModelProvider = new SingletonComponentProvider(singletonCImpl, viewModelCImpl, 7);
     this.onboardingViewModelProvider = new SingletonComponentProvider(singletonCImpl, viewModelCImpl, 8);
     this.profileViewModelProvider = new SingletonComponentProvider(singletonCImpl, viewModelCImpl, 9);
     this.splashViewModelProvider = new SingletonComponentProvider(singletonCImpl, viewModelCImpl, 10);
   }

   private SignInWithGoogleUseCase signInWithGoogleUseCase() {
     return new SignInWithGoogleUseCase(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createAuthRepository(singletonCImpl));
   }

   @Override
   public Map<Class<?>, InstanceProvider> getHiltViewModelMap() {
     // The expected size 11 equals the eleven put calls below; change both together.
     Checks.checkNonNegative(11, "expectedSize");
     MapBuilder builder = new MapBuilder(11);
     // This key set must match ActivityCImpl.getViewModelKeys exactly.
     builder.put("S3.m", addAlarmViewModelProvider);
     builder.put("R3.n", adsViewModelProvider);
     builder.put("S3.V", alarmOverlayViewModelProvider);
     builder.put("T3.D", authViewModelProvider);
     builder.put("com.valbeno.app.I", dashboardViewModelProvider);
     builder.put("e4.D", gameRunnerViewModelProvider);
     builder.put("e4.J", gameSessionViewModelProvider);
     builder.put("g4.k", leaderboardViewModelProvider);
     builder.put("h4.r", onboardingViewModelProvider);
     builder.put("i4.O", profileViewModelProvider);
     builder.put("com.valbeno.app.o0", splashViewModelProvider);
     ImmutableMap map = builder.build();
     return new ProviderMap(map);
   }

   @Override
   public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
     // No assisted view models are registered, so this map is always empty.
     return ImmutableMap.EMPTY;
   }
 }
