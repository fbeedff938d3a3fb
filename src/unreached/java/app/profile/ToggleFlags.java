/*
 * Holds five ComposableLambda instances built once at class load. Two wrap GameScreenContent
 * button values and three wrap ButtonContentLambda values, each with false and its own fixed int
 * key.
 */
package app.profile;

import composable.ComposableLambda;

public abstract class ToggleFlags {

    public static final ComposableLambda flagA;
    public static final ComposableLambda flagB;
    public static final ComposableLambda flagC;
    public static final ComposableLambda flagD;

    /**
     * Declared apart from the other fields, but it is assigned in the same static block, last.
     */
    public static final ComposableLambda flagE;

    static {
        GameScreenContent retryButton = GameScreenContent.RetryButton;
        flagA = new ComposableLambda(false, -450131007, retryButton);
        GameScreenContent cancelButton = GameScreenContent.CancelButton;
        flagB = new ComposableLambda(false, 559635230, cancelButton);
        ButtonContentLambda editNameTitle = ButtonContentLambda.editNameTitle;
        flagC = new ComposableLambda(false, 924352185, editNameTitle);
        ButtonContentLambda nameTitle = ButtonContentLambda.nameTitle;
        flagD = new ComposableLambda(false, -152921144, nameTitle);
        ButtonContentLambda backIconDefault = ButtonContentLambda.backIconDefault;
        flagE = new ComposableLambda(false, 1657641608, backIconDefault);
    }
}
