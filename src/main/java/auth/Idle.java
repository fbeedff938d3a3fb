/*
 * Stateless UI state shared as one instance and compared by identity.
 */
package auth;

public final class Idle implements AuthUiState {

    public static final Idle INSTANCE = new Idle();
}
