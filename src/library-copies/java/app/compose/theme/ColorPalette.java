/*
 * Holds sixteen long values, one per named palette role, in final fields and gives the palette
 * value semantics. equals compares every field pairwise through Z.w_2.c, and hashCode folds every
 * field, so two palettes built from the same sixteen longs are equal and hash alike. Adding,
 * removing or renaming a field means updating the constructor, equals and hashCode together, so
 * both methods keep covering the same set.
 */
package app.compose.theme;

public final class ColorPalette {

    public final long primary;
    public final long onPrimary;
    public final long secondary;
    public final long onSecondary;
    public final long background;
    public final long onBackground;
    public final long surface;
    public final long onSurface;
    public final long error;
    public final long onError;
    public final long outline;
    public final long inverseSurface;
    public final long inversePrimary;
    public final long scrim;
    public final long shadow;
    public final long tint;

    /**
     * Each argument is stored as given, with no checks. Argument order matches field order, so
     * callers passing positional longs must follow it exactly.
     */
    public ColorPalette(long primary, long onPrimary, long secondary, long onSecondary, long background, long onBackground, long surface, long onSurface, long error, long onError, long outline, long inverseSurface, long inversePrimary, long scrim, long shadow, long tint) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.secondary = secondary;
        this.onSecondary = onSecondary;
        this.background = background;
        this.onBackground = onBackground;
        this.surface = surface;
        this.onSurface = onSurface;
        this.error = error;
        this.onError = onError;
        this.outline = outline;
        this.inverseSurface = inverseSurface;
        this.inversePrimary = inversePrimary;
        this.scrim = scrim;
        this.shadow = shadow;
        this.tint = tint;
    }

    @Override
    public boolean equals(Object obj) {
        // An identity match returns true before any field is compared.
        if (this == obj) {
            return true;
        }
        // The class is final, so the instanceof test admits only ColorPalette instances. Anything
        // else, including null, falls through to false.
        if (obj != null && (obj instanceof ColorPalette)) {
            ColorPalette colorPalette = (ColorPalette) obj;
            // Fields are compared in declaration order, and && stops at the first pair for which
            // Z.w_2.c returns false.
            return Z.w_2.c(this.primary, colorPalette.primary) && Z.w_2.c(this.onPrimary, colorPalette.onPrimary) && Z.w_2.c(this.secondary, colorPalette.secondary) && Z.w_2.c(this.onSecondary, colorPalette.onSecondary) && Z.w_2.c(this.background, colorPalette.background) && Z.w_2.c(this.onBackground, colorPalette.onBackground) && Z.w_2.c(this.surface, colorPalette.surface) && Z.w_2.c(this.onSurface, colorPalette.onSurface) && Z.w_2.c(this.error, colorPalette.error) && Z.w_2.c(this.onError, colorPalette.onError) && Z.w_2.c(this.outline, colorPalette.outline) && Z.w_2.c(this.inverseSurface, colorPalette.inverseSurface) && Z.w_2.c(this.inversePrimary, colorPalette.inversePrimary) && Z.w_2.c(this.scrim, colorPalette.scrim) && Z.w_2.c(this.shadow, colorPalette.shadow) && Z.w_2.c(this.tint, colorPalette.tint);
        }
        return false;
    }

    public int hashCode() {
        // Starts from Long.hashCode(primary) * 31 and passes the running value through m.c_2.g
        // with each of the next fourteen fields in order and the multiplier 31.
        // Long.hashCode(tint) is added last without a further multiply, so all sixteen fields
        // contribute, matching equals.
        return Long.hashCode(this.tint) + m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(Long.hashCode(this.primary) * 31, this.onPrimary, 31), this.secondary, 31), this.onSecondary, 31), this.background, 31), this.onBackground, 31), this.surface, 31), this.onSurface, 31), this.error, 31), this.onError, 31), this.outline, 31), this.inverseSurface, 31), this.inversePrimary, 31), this.scrim, 31), this.shadow, 31);
    }
}
