package app.onboarding;

public final class Unchecked extends NicknameState {

    /**
     * The one shared instance, so states can be matched by type or by identity.
     */
    public static final Unchecked instance = new Unchecked();
}
