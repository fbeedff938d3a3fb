package com.valbeno.app;

public abstract class ScreenKeys {
    public static final P.b_2 okButton;
    public static final P.b_2 deleteButton;
    public static final P.b_2 cancelButton;
    public static final P.b_2 deleteAlarmTitle;
    public static final P.b_2 deleteAlarmMessage;
    public static final P.b_2 bottomSpacer;

    static {
        // All six keys are built once when the class loads and then shared. Each one pairs the
        // same false flag with its own fixed number and content lambda.
        boolean differentPackage = false;
        okButton = new P.b_2(differentPackage, 1498513359, ComposableContentLambda.okButtonContent);
        deleteButton = new P.b_2(differentPackage, -211551182, ComposableContentLambda.deleteButtonContent);
        cancelButton = new P.b_2(differentPackage, 199059184, ComposableContentLambda.cancelButtonContent);
        deleteAlarmTitle = new P.b_2(differentPackage, 1513403723, ComposableActionLambda.deleteAlarmTitle);
        deleteAlarmMessage = new P.b_2(differentPackage, -428774742, ComposableActionLambda.deleteAlarmMessage);
        bottomSpacer = new P.b_2(differentPackage, -553334989, ComposableContentLambda.bottomSpacerItem);
    }
}
