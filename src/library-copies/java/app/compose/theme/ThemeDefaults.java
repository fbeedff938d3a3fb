/*
 * Creates a static H.M_2 from ThemeFactories.theme and H.b0_2.e, the same policy object that
 * ThemeComponents passes when creating isDarkTheme.
 */
package app.compose.theme;

public abstract class ThemeDefaults {

    public static final H.M_2 defaultTheme;

    static {
        ThemeFactories themeFactory = ThemeFactories.theme;
        H.b0_2 policy = H.b0_2.e;
        defaultTheme = new H.M_2(themeFactory, policy);
    }
}
