/*
 * Holds three ComposableLambda instances created once at class load. Each pairs a fixed int key
 * with a GameScreenContent value and passes false as the first argument.
 */
package app.profile;

import composable.ComposableLambda;

public abstract class SharedFlags {

    public static final ComposableLambda flagA;
    public static final ComposableLambda flagB;
    public static final ComposableLambda flagC;

    static {
        // The fields are final and set only here, so they never change after loading.
        GameScreenContent okButtonA = GameScreenContent.OkButtonA;
        flagA = new ComposableLambda(false, -1779271816, okButtonA);
        GameScreenContent okButtonB = GameScreenContent.OkButtonB;
        flagB = new ComposableLambda(false, -489390161, okButtonB);
        GameScreenContent okButtonC = GameScreenContent.OkButtonC;
        flagC = new ComposableLambda(false, 587163248, okButtonC);
    }
}
