/*
 * Exposes one spacing constant, copied once from G.e_2.a when the class initializes.
 */
package app.compose.theme;

public abstract class Dimens {

    public static final float defaultSpacing = G.e_2.a;
}
