/*
 * Builds one shared P.b_2 holder at class load, wrapping ThemeLambdas.label with false and a fixed
 * integer.
 */
package app.compose.theme;

public abstract class LabelStyles {

    public static final P.b_2 labelStyle;

    static {
        ThemeLambdas labelLambda = ThemeLambdas.label;
        labelStyle = new P.b_2(false, -860995255, labelLambda);
    }
}
