/*
 * Builds one of eleven view models on demand, chosen by an integer id fixed at construction.
 * Constructor arguments come from the singleton component, and for one case also from a
 * view-model-scoped component. Each call to get constructs a new view model object. Shared
 * services come from the singleton component's providers, and repositories come from its create
 * methods. The id must be 0 through 10, since get rejects any other value.
 */
package com.valbeno.app;

import ads.AdsViewModel;
import ads.RewardedAdManager;
import app.alarm.ui.AlarmOverlayViewModel;
import app.alarm.ui.AlarmScheduler;
import app.alarm.ui.AlarmViewModel;
import auth.AuthViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import app.game.GameRunnerViewModel;
import app.game.SupabaseViewModel;
import app.leaderboard.LeaderboardViewModel;
import app.onboarding.OnboardingViewModel;
import app.profile.ProfileViewModel;
import storage.SecureStorage;
import app.supabase.SupabaseApi;
import app.supabase.SupabaseClientManager;
import app.sync.OfflineSyncManager;

public final class SingletonComponentProvider implements javax.inject.Provider {
    /**
     * Source of the shared service providers and repository factories that every case reads.
     */
    public final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent;
    /**
     * Selects which view model get builds. Values 0 to 10 are handled, and any other value makes
     * get throw an AssertionError carrying the id.
     */
    public final int switchId;
    /**
     * Read only by the case 3 branch, to build the sign-in use case; every other case ignores it.
     */
    public final DaggerValbeNoApp_HiltComponents_SingletonC$ViewModelCImpl viewModelComponent;

    public SingletonComponentProvider(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonComponent, DaggerValbeNoApp_HiltComponents_SingletonC$ViewModelCImpl viewModelComponent, int switchId) {
        this.singletonComponent = singletonComponent;
        this.viewModelComponent = viewModelComponent;
        this.switchId = switchId;
    }

    @Override
    public final Object get() {
        // Read once per call and reused for each argument below.
        DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singleton = this.singletonComponent;
        switch (this.switchId) {
            case 0:
                // The provider results are cast to each constructor parameter type, so a provider
                // bound to another type would fail here with a ClassCastException. The create
                // methods are called again on every get, once per branch that needs them.
                return new AlarmViewModel(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createAlarmRepository(singleton), (AlarmScheduler) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getAlarmSchedulerProvider(singleton).get(), (SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singleton).get(), (SecureStorage) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSecureStorageProvider(singleton).get());
            case 1:
                return new AdsViewModel((SupabaseApi) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseApiProvider(singleton).get(), (SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singleton).get(), (RewardedAdManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getRewardedAdManagerProvider(singleton).get(), (SecureStorage) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSecureStorageProvider(singleton).get());
            case 2:
                // Cases 2 and 5 are the only ones that take a Context, obtained through the
                // application context module held by the singleton component.
                return new AlarmOverlayViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singleton)), (SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singleton).get(), DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createUserRepository(singleton), DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createAlarmRepository(singleton), (SecureStorage) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSecureStorageProvider(singleton).get());
            case 3:
                // Case 3 is the only branch that reads the view-model component. Its other five
                // arguments come from the singleton component, as in the other cases.
                return new AuthViewModel(DaggerValbeNoApp_HiltComponents_SingletonC$ViewModelCImpl.createSignInWithGoogleUseCase(this.viewModelComponent), DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createAuthRepository(singleton), DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createUserRepository(singleton), (SupabaseApi) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseApiProvider(singleton).get(), (SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singleton).get(), (SecureStorage) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSecureStorageProvider(singleton).get());
            case 4:
                // DashboardViewModel and SplashViewModel are used without an import, so they
                // resolve to classes in this package.
                return new DashboardViewModel((SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singleton).get(), DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createAlarmRepository(singleton), (AlarmScheduler) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getAlarmSchedulerProvider(singleton).get(), (SecureStorage) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSecureStorageProvider(singleton).get(), (OfflineSyncManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getOfflineSyncManagerProvider(singleton).get());
            case 5:
                return new GameRunnerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getApplicationContextModule(singleton)), (SupabaseApi) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseApiProvider(singleton).get(), (SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singleton).get(), DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createAlarmRepository(singleton), (OfflineSyncManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getOfflineSyncManagerProvider(singleton).get(), (SecureStorage) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSecureStorageProvider(singleton).get());
            case 6:
                return new SupabaseViewModel((SupabaseApi) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseApiProvider(singleton).get(), (SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singleton).get());
            case 7:
                return new LeaderboardViewModel((SupabaseApi) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseApiProvider(singleton).get(), (SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singleton).get(), (SecureStorage) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSecureStorageProvider(singleton).get());
            case 8:
                return new OnboardingViewModel(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createUserRepository(singleton), (SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singleton).get());
            case 9:
                return new ProfileViewModel(DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createUserRepository(singleton), (SupabaseApi) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseApiProvider(singleton).get(), (SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singleton).get(), (SecureStorage) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSecureStorageProvider(singleton).get(), (OfflineSyncManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getOfflineSyncManagerProvider(singleton).get());
            case 10:
                return new SplashViewModel((SupabaseClientManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSupabaseClientManagerProvider(singleton).get(), DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.createUserRepository(singleton), (SecureStorage) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getSecureStorageProvider(singleton).get(), (OfflineSyncManager) DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl.getOfflineSyncManagerProvider(singleton).get());
            default:
                // Reached for any id outside 0 to 10; the AssertionError message carries the
                // offending id.
                throw new AssertionError(this.switchId);
        }
    }
}
