/*
 * Holds twelve extra long values, one per named role, in final fields and gives them value
 * semantics. equals and hashCode both walk all twelve fields in the same order, which differs from
 * declaration order: info, warning, success, highlight, divider, border, link, accent, muted,
 * focus, hover, overlay. Because both cover the same set, equal instances hash alike, and a new
 * field must be added to the constructor and to both methods.
 */
package app.compose.theme;

public final class ExtendedColors {

    public final long success;
    public final long warning;
    public final long info;
    public final long border;
    public final long divider;
    public final long highlight;
    public final long muted;
    public final long accent;
    public final long link;
    public final long overlay;
    public final long hover;
    public final long focus;

    public ExtendedColors(long success, long warning, long info, long border, long divider, long highlight, long muted, long accent, long link, long overlay, long hover, long focus) {
        this.success = success;
        this.warning = warning;
        this.info = info;
        this.border = border;
        this.divider = divider;
        this.highlight = highlight;
        this.muted = muted;
        this.accent = accent;
        this.link = link;
        this.overlay = overlay;
        this.hover = hover;
        this.focus = focus;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The null check above must stay before this call, because getClass on null would throw a
        // NullPointerException.
        Class<?> otherClass = obj.getClass();
        // Requires the exact runtime class. Since the class is final, this admits the same objects
        // an instanceof test would.
        if (ExtendedColors.class != otherClass) {
            return false;
        }
        ExtendedColors extendedColors = (ExtendedColors) obj;
        // Each pair goes through Z.w_2.c, and the chain stops at the first pair that fails.
        return Z.w_2.c(this.info, extendedColors.info) && Z.w_2.c(this.warning, extendedColors.warning) && Z.w_2.c(this.success, extendedColors.success) && Z.w_2.c(this.highlight, extendedColors.highlight) && Z.w_2.c(this.divider, extendedColors.divider) && Z.w_2.c(this.border, extendedColors.border) && Z.w_2.c(this.link, extendedColors.link) && Z.w_2.c(this.accent, extendedColors.accent) && Z.w_2.c(this.muted, extendedColors.muted) && Z.w_2.c(this.focus, extendedColors.focus) && Z.w_2.c(this.hover, extendedColors.hover) && Z.w_2.c(this.overlay, extendedColors.overlay);
    }

    public int hashCode() {
        // Begins with Long.hashCode(info) * 31 and feeds the next ten fields through m.c_2.g with
        // 31. Long.hashCode(overlay) is added at the end, unmultiplied.
        return m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(m.c_2.g(Long.hashCode(this.info) * 31, this.warning, 31), this.success, 31), this.highlight, 31), this.divider, 31), this.border, 31), this.link, 31), this.accent, 31), this.muted, 31), this.focus, 31), this.hover, 31) + Long.hashCode(this.overlay);
    }
}
