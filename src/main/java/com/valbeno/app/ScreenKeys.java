/*
 * Holds six ComposableLambda instances, built once in the static initializer, each from the same
 * false flag, a fixed integer and a lambda. The deleteAlarmTitle and deleteAlarmMessage lambdas
 * come from ComposableActionLambda, and the other four come from ComposableContentLambda.
 */
package com.valbeno.app;

import app.compose.ComposableLambda;

public abstract class ScreenKeys {
    public static final ComposableLambda okButton;
    public static final ComposableLambda deleteButton;
    public static final ComposableLambda cancelButton;
    public static final ComposableLambda deleteAlarmTitle;
    public static final ComposableLambda deleteAlarmMessage;
    public static final ComposableLambda bottomSpacer;

    static {
        boolean differentPackage = false;
        // All six are built in a single class initialization. If any referenced lambda field fails
        // to initialize, the whole class fails and none of the six can be used.
        okButton = new ComposableLambda(differentPackage, 1498513359, ComposableContentLambda.okButtonContent);
        deleteButton = new ComposableLambda(differentPackage, -211551182, ComposableContentLambda.deleteButtonContent);
        cancelButton = new ComposableLambda(differentPackage, 199059184, ComposableContentLambda.cancelButtonContent);
        deleteAlarmTitle = new ComposableLambda(differentPackage, 1513403723, ComposableActionLambda.deleteAlarmTitle);
        deleteAlarmMessage = new ComposableLambda(differentPackage, -428774742, ComposableActionLambda.deleteAlarmMessage);
        bottomSpacer = new ComposableLambda(differentPackage, -553334989, ComposableContentLambda.bottomSpacerItem);
    }
}
