package com.valbeno.app;

import app.compose.ComposableLambda;

public abstract class AlarmKeys {
    public static final ComposableLambda firstKey;
    public static final ComposableLambda secondKey;

    static {
        boolean differentPackage = false;
        // Two shared keys built at class load, both using the same false flag.
        firstKey = new ComposableLambda(differentPackage, 2121924858, ComposableContentLambda.ContinueButtonContent);
        secondKey = new ComposableLambda(differentPackage, 1197390444, ComposableContentLambda.WhyOutlinedButtonContent);
    }
}
