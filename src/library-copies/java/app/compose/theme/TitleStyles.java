/*
 * Builds one static P.b_2 holder around TitleLambdas.title, with false and a fixed integer, at
 * class load.
 */
package app.compose.theme;

public abstract class TitleStyles {

    public static final P.b_2 titleStyle;

    static {
        TitleLambdas titleLambda = TitleLambdas.title;
        titleStyle = new P.b_2(false, 818736383, titleLambda);
    }
}
