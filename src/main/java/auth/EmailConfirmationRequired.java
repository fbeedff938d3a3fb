/*
 * A UI state asking the user to confirm their email; it carries one fixed message, so every
 * instance is equal to every other, shares one hash code and prints the same text.
 */
package auth;

public final class EmailConfirmationRequired implements AuthUiState {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmailConfirmationRequired)) {
            return false;
        }
        if (!"Check your email to confirm your account, then sign in."
                .equals("Check your email to confirm your account, then sign in.")) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Constant, which keeps hashCode consistent with equals treating all instances alike.
        return 1157173065;
    }

    @Override
    public final String toString() {
        return "EmailConfirmationRequired(message=Check your email to confirm your account, then sign in.)";
    }
}
