/*
 * Builds static P.b_2 holders for headline, body and caption text once, at class load. Each wraps
 * the matching ThemeLambdas entry with false and its own fixed integer. ThemedAppBar in
 * ThemeComponents reads the three stored holders as its slot defaults.
 */
package app.compose.theme;

public abstract class TextStyles {

    public static final P.b_2 headlineStyle;
    public static final P.b_2 bodyStyle;
    public static final P.b_2 captionStyle;

    static {
        ThemeLambdas headlineLambda = ThemeLambdas.headline;
        headlineStyle = new P.b_2(false, 1519764251, headlineLambda);
        ThemeLambdas bodyLambda = ThemeLambdas.body;
        bodyStyle = new P.b_2(false, 836907051, bodyLambda);
        ThemeLambdas alternateLambda = ThemeLambdas.alternate;
        new P.b_2(false, -297736342, alternateLambda);
        ThemeLambdas captionLambda = ThemeLambdas.caption;
        captionStyle = new P.b_2(false, 1545895435, captionLambda);
    }
}
