/*
 * Empty base type for splash states; StateDispatchCoroutine casts its state value to it.
 */
package com.valbeno.app;

public abstract class SplashUiState {
}
