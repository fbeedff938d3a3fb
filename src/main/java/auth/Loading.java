package auth;

/**
 * Stateless UI state shared as one instance and compared by identity.
 */
public final class Loading implements AuthUiState {

    public static final Loading INSTANCE = new Loading();
}
