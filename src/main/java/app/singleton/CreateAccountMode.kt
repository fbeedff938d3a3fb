package app.singleton

import androidx.compose.runtime.State

/** True while the sign-in form is in create-account mode (the state AlarmOverlayButtons kind 2 reads). */
fun AlarmMapper.isCreateAccount(createAccountMode: State<Boolean>): Boolean = createAccountMode.value
