/*
 * Holds three ComposableLambda instances built once when the class loads. Each wraps a shared
 * content lambda and is given false and its own fixed int key.
 */
package app.profile;

import composable.ComposableLambda;

public abstract class LevelFlags {

    public static final ComposableLambda flagA;
    public static final ComposableLambda flagB;
    public static final ComposableLambda flagC;

    static {
        // The fields are final and assigned only in this block, so every reader gets the same
        // object for each field.
        ButtonContentLambda backIconPadded32 = ButtonContentLambda.backIconPadded32;
        flagA = new ComposableLambda(false, 48746280, backIconPadded32);
        GameScreenContent sendEmailButton = GameScreenContent.SendEmailButton;
        flagB = new ComposableLambda(false, -442155959, sendEmailButton);
        GameScreenContent submitFeedbackButton = GameScreenContent.SubmitFeedbackButton;
        flagC = new ComposableLambda(false, -1539404814, submitFeedbackButton);
    }

}
