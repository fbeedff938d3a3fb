package com.valbeno.app

// The splash states under the names resumeSplashSession gives them; StateDispatchCoroutine routes
// on their classes: LoadingState to auth, ReadyState to onboarding, ErrorState to the dashboard or
// the permissions screen, EmptyState (the start) nowhere.
internal val SplashInitialState: UiState = EmptyState.INSTANCE
internal val NoUserState: UiState = LoadingState.INSTANCE
internal val ProfileLoadedState: UiState = ErrorState.INSTANCE
internal val OfflineDashboardState: UiState = ErrorState.INSTANCE
internal val OfflineOnboardingState: UiState = ReadyState.INSTANCE
