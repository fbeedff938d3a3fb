/*
 * Per-view-model component that maps view model class names to providers and builds use cases from
 * the singleton component. Each instance is created with a saved state handle and view model
 * lifecycle and wires eleven providers, each given this component, the singleton parent and a
 * distinct index from 0 to 10. Hilt's view model factory looks a class up in getHiltViewModelMap
 * and calls the matching provider's get(); no assisted view models are registered.
 */
package com.valbeno.app;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ViewModelLifecycle;

import java.util.Collections;
import java.util.Map;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import javax.inject.Provider;
import usecase.SignInWithGoogleUseCase;

final class DaggerValbeNoApp_HiltComponents_SingletonC$ViewModelCImpl extends ValbeNoApp_HiltComponents$ViewModelC {
   private final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

   private final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

   private final DaggerValbeNoApp_HiltComponents_SingletonC$ViewModelCImpl viewModelCImpl = this;

   /**
    * None of these fields is wrapped in DoubleCheck, so this component adds no caching of its own
    * on top of SingletonComponentProvider.
    */
   private Provider addAlarmViewModelProvider;

   private Provider adsViewModelProvider;

   private Provider alarmOverlayViewModelProvider;

   private Provider authViewModelProvider;

   private Provider dashboardViewModelProvider;

   private Provider gameRunnerViewModelProvider;

   private Provider gameSessionViewModelProvider;

   private Provider leaderboardViewModelProvider;

   private Provider onboardingViewModelProvider;

   private Provider profileViewModelProvider;

   private Provider splashViewModelProvider;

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

     // Providers are only wired here; no view model is built until a provider's get() is called.
     initialize(savedStateHandleParam, viewModelLifecycleParam);

   }

   /**
    * Static so code outside the class can ask this component for a use case; each call yields a
    * new SignInWithGoogleUseCase.
    */
   public static SignInWithGoogleUseCase createSignInWithGoogleUseCase(DaggerValbeNoApp_HiltComponents_SingletonC$ViewModelCImpl component) {
     return component.signInWithGoogleUseCase();
   }

   @SuppressWarnings("unchecked")
   private void initialize(final SavedStateHandle savedStateHandleParam,
       final ViewModelLifecycle viewModelLifecycleParam) {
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
     // The use case wraps a fresh AuthRepositoryImpl, which itself wraps the singleton client
     // manager, so two use cases never share a repository but do share the client manager.
     return new SignInWithGoogleUseCase(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createAuthRepository(singletonCImpl));
   }

   @Override
   public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
     // The eleven keys are the same class names that the activity component's getViewModelKeys
     // lists; a view model added to one list needs a matching entry in the other.
     MapBuilder<String, Provider<ViewModel>> builder = MapBuilder.newMapBuilder(11);
     // Lookup goes by the key string, not the field name: the AlarmViewModel key maps to
     // addAlarmViewModelProvider and the SupabaseViewModel key to gameSessionViewModelProvider.
     builder.put("app.alarm.ui.AlarmViewModel", addAlarmViewModelProvider);
     builder.put("ads.AdsViewModel", adsViewModelProvider);
     builder.put("app.alarm.ui.AlarmOverlayViewModel", alarmOverlayViewModelProvider);
     builder.put("auth.AuthViewModel", authViewModelProvider);
     builder.put("com.valbeno.app.DashboardViewModel", dashboardViewModelProvider);
     builder.put("app.game.GameRunnerViewModel", gameRunnerViewModelProvider);
     builder.put("app.game.SupabaseViewModel", gameSessionViewModelProvider);
     builder.put("app.leaderboard.LeaderboardViewModel", leaderboardViewModelProvider);
     builder.put("app.onboarding.OnboardingViewModel", onboardingViewModelProvider);
     builder.put("app.profile.ProfileViewModel", profileViewModelProvider);
     builder.put("com.valbeno.app.SplashViewModel", splashViewModelProvider);
     Map<String, Provider<ViewModel>> map = builder.build();
     // The wrapper lets the factory query by Class while the keys stay as strings.
     return LazyClassKeyMap.of(map);
   }

   @Override
   public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
     // Empty map: no view model here is registered for assisted creation.
     return Collections.emptyMap();
   }
 }
