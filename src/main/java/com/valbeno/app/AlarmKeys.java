/*
 * Holds two ComposableLambda instances, built once when the class initializes, each from the same
 * false flag, a fixed integer and a content lambda from ComposableContentLambda.
 */
package com.valbeno.app;

import app.compose.ComposableLambda;

public abstract class AlarmKeys {
    public static final ComposableLambda continueButton;
    public static final ComposableLambda whyButton;

    static {
        boolean differentPackage = false;
        continueButton = new ComposableLambda(differentPackage, 2121924858, ComposableContentLambda.continueButtonContent);
        whyButton = new ComposableLambda(differentPackage, 1197390444, ComposableContentLambda.whyButtonContent);
    }
}
