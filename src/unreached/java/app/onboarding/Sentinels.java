/*
 * Two static ComposableLambda constants built when the class loads, each wrapping content taken
 * from GameResult.
 */
package app.onboarding;

import app.compose.ComposableLambda;

public abstract class Sentinels {

    public static final ComposableLambda first = new ComposableLambda(false, 663624983, GameResult.firstContent);

    public static final ComposableLambda second = new ComposableLambda(false, 784732942, GameResult.secondContent);
}
