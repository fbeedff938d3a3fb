/*
 * Two P.b_2 instances built once in the static initializer, each from the same false flag, a fixed
 * integer and a ComposableActionLambda content.
 */
package com.valbeno.app;

public abstract class SettingsKeys {
    public static final P.b_2 firstKey;
    public static final P.b_2 secondKey;

    static {
        boolean differentPackage = false;
        firstKey = new P.b_2(differentPackage, -605660736, ComposableActionLambda.DeleteAlarmBackContent);
        secondKey = new P.b_2(differentPackage, -2069174661, ComposableActionLambda.DividerContent);
    }
}
