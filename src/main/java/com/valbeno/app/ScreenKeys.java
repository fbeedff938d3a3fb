package com.valbeno.app;

public abstract class ScreenKeys {
    public static final P.b_2 firstKey;
    public static final P.b_2 secondKey;
    public static final P.b_2 thirdKey;
    public static final P.b_2 fourthKey;
    public static final P.b_2 fifthKey;
    public static final P.b_2 sixthKey;

    static {
        // All six keys are built once when the class loads and then shared. Each one pairs the
        // same false flag with its own fixed number and content lambda.
        boolean differentPackage = false;
        firstKey = new P.b_2(differentPackage, 1498513359, ComposableContentLambda.OkButtonContent);
        secondKey = new P.b_2(differentPackage, -211551182, ComposableContentLambda.DeleteTextButtonContent);
        thirdKey = new P.b_2(differentPackage, 199059184, ComposableContentLambda.CancelTextButtonContent);
        fourthKey = new P.b_2(differentPackage, 1513403723, ComposableActionLambda.DeleteAlarmButtonContent);
        fifthKey = new P.b_2(differentPackage, -428774742, ComposableActionLambda.DeleteAlarmMessageContent);
        sixthKey = new P.b_2(differentPackage, -553334989, ComposableContentLambda.ItemSpacer);
    }
}
