package com.valbeno.app;

public abstract class AlarmKeys {
    public static final P.b_2 continueButton;
    public static final P.b_2 whyButton;

    static {
        boolean differentPackage = false;
        // Two shared keys built at class load, both using the same false flag.
        continueButton = new P.b_2(differentPackage, 2121924858, ComposableContentLambda.continueButtonContent);
        whyButton = new P.b_2(differentPackage, 1197390444, ComposableContentLambda.whyButtonContent);
    }
}
