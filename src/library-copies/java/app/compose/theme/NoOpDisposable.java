/*
 * Implements H.K_2 with an empty dispose, so calling it any number of times has no effect.
 */
package app.compose.theme;

public final class NoOpDisposable implements H.K_2 {

    @Override
    public void dispose() {
    }
}
