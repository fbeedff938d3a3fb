/*
 * A static initializer builds five ComposableLambda holders once, on first use of the class. Each
 * wraps a body with the false flag and its own fixed integer key. The first body is
 * AuthComposableLambda.INSTANCE, and the other four are the LAMBDA_2 to LAMBDA_5 constants of
 * AuthComposableLambdas.
 */
package auth;

import P.ComposableLambda;

public abstract class AuthRules {
    public static final ComposableLambda lambda1;
    public static final ComposableLambda lambda2;
    public static final ComposableLambda lambda3;
    public static final ComposableLambda lambda4;
    public static final ComposableLambda lambda5;

    static {
        AuthComposableLambda instance = AuthComposableLambda.INSTANCE;
        // Each key appears only once here, so keep them distinct when adding holders.
        lambda1 = new ComposableLambda(false, 83788281, instance);
        AuthComposableLambdas lambda2Body = AuthComposableLambdas.LAMBDA_2;
        lambda2 = new ComposableLambda(false, -1636913436, lambda2Body);
        AuthComposableLambdas lambda3Body = AuthComposableLambdas.LAMBDA_3;
        lambda3 = new ComposableLambda(false, -2034038387, lambda3Body);
        AuthComposableLambdas lambda4Body = AuthComposableLambdas.LAMBDA_4;
        lambda4 = new ComposableLambda(false, -976934129, lambda4Body);
        AuthComposableLambdas lambda5Body = AuthComposableLambdas.LAMBDA_5;
        lambda5 = new ComposableLambda(false, -643749704, lambda5Body);
    }
}
