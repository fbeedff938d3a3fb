/*
 * Builds one static P.b_2 holder around ThemeLambdas.subtitle, with false and a fixed integer,
 * when the class loads.
 */
package app.compose.theme;

public abstract class SubtitleStyles {

    public static final P.b_2 subtitleStyle;

    static {
        ThemeLambdas subtitleLambda = ThemeLambdas.subtitle;
        subtitleStyle = new P.b_2(false, -505750804, subtitleLambda);
    }
}
