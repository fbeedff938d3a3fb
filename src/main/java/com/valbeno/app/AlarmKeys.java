package com.valbeno.app;

public abstract class AlarmKeys {
    public static final P.b_2 firstKey;
    public static final P.b_2 secondKey;

    static {
        boolean differentPackage = false;
        // Two shared keys built at class load, both using the same false flag.
        firstKey = new P.b_2(differentPackage, 2121924858, ComposableContentLambda.ContinueButtonContent);
        secondKey = new P.b_2(differentPackage, 1197390444, ComposableContentLambda.WhyOutlinedButtonContent);
    }
}
