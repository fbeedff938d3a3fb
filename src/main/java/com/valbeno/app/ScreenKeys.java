package com.valbeno.app;

import app.compose.ComposableLambda;

public abstract class ScreenKeys {
    public static final ComposableLambda firstKey;
    public static final ComposableLambda secondKey;
    public static final ComposableLambda thirdKey;
    public static final ComposableLambda fourthKey;
    public static final ComposableLambda fifthKey;
    public static final ComposableLambda sixthKey;

    static {
        // All six keys are built once when the class loads and then shared. Each one pairs the
        // same false flag with its own fixed number and content lambda.
        boolean differentPackage = false;
        firstKey = new ComposableLambda(differentPackage, 1498513359, ComposableContentLambda.OkButtonContent);
        secondKey = new ComposableLambda(differentPackage, -211551182, ComposableContentLambda.DeleteTextButtonContent);
        thirdKey = new ComposableLambda(differentPackage, 199059184, ComposableContentLambda.CancelTextButtonContent);
        fourthKey = new ComposableLambda(differentPackage, 1513403723, ComposableActionLambda.DeleteAlarmButtonContent);
        fifthKey = new ComposableLambda(differentPackage, -428774742, ComposableActionLambda.DeleteAlarmMessageContent);
        sixthKey = new ComposableLambda(differentPackage, -553334989, ComposableContentLambda.ItemSpacer);
    }
}
