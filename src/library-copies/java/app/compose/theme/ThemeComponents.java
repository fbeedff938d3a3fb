/*
 * Provides UI functions that pass up to seven arguments (layout mode, header, content, message,
 * floating, insets, footer) into a remembered SlotLayoutLambda, plus an app bar that wraps the
 * same slots in Surfaces.surface. Each function first builds a bit-packed dirty mask from
 * changedFlags and per-argument checks on the composer. It bypasses its body when the mask shows
 * no argument flagged, and otherwise reuses remembered objects unless a relevant argument is
 * flagged. Finally it stores a restart lambda with its arguments in the composer's scope.
 * ThemedButtonAdaptive reads isDarkTheme to forward to ThemedButtonAlt or ThemedButton.
 */
package app.compose.theme;

public abstract class ThemeComponents {

    /**
     * Starts holding Boolean.TRUE. ThemedButtonAdaptive reads it on every non-skipped pass, so
     * with the initial value it calls ThemedButtonAlt.
     */
    public static final H.s0_2 isDarkTheme = H.s_2.J(Boolean.TRUE, H.b0_2.e);
    public static final H.m1_2 defaultTextStyle;
    public static final float cornerRadius;

    /**
     * Tracks the seven arguments in 3-bit groups of dirty, starting at bit 1 for layoutMode and
     * moving up by 3 per argument: headerSlot at 4, content at 7, messageSlot at 10, floatingSlot
     * at 13, insets at 16 and footerSlot at 19. Bit 0 stays as the caller set it.
     */
    public static final void ThemedButton(int layoutMode, D4.e_2 headerSlot, P.b_2 content, D4.e_2 messageSlot, D4.e_2 floatingSlot, s.f0_2 insets, D4.e_2 footerSlot, H.m_2 composer, int changedFlags) {
        H.r_2 composerImpl = (H.r_2) composer;
        composerImpl.b0(1307205667);
        // Collect which parameters changed since the last composition.
        int dirty;
        // When the caller left a group's two low bits clear, the group is filled from a check on
        // the composer. layoutMode gets 4 if composerImpl.e returns true and 2 otherwise, and
        // later groups use 32/16, 256/128 and so on. The higher code is the one the invalid test
        // below treats as a change.
        if ((changedFlags & 6) == 0) {
            dirty = changedFlags | (composerImpl.e(layoutMode) ? 4 : 2);
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            dirty |= composerImpl.i(headerSlot) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            dirty |= composerImpl.i(content) ? 256 : 128;
        }
        if ((changedFlags & 3072) == 0) {
            dirty |= composerImpl.i(messageSlot) ? 2048 : 1024;
        }
        if ((changedFlags & 24576) == 0) {
            dirty |= composerImpl.i(floatingSlot) ? 16384 : 8192;
        }
        if ((changedFlags & 196608) == 0) {
            // insets is checked with composerImpl.g, while the slot arguments use composerImpl.i
            // and layoutMode uses composerImpl.e.
            dirty |= composerImpl.g(insets) ? 131072 : 65536;
        }
        if ((changedFlags & 1572864) == 0) {
            dirty |= composerImpl.i(footerSlot) ? 1048576 : 524288;
        }
        // 599187 selects bit 0 plus the lower code bit of each group (bits 1, 4, 7, 10, 13, 16,
        // 19). The result equals 599186 only when bit 0 is clear and every argument got the lower
        // code. Example: changedFlags 0 with every check false gives dirty =
        // 2+16+128+1024+8192+65536+524288 = 599186, so the body is bypassed if composerImpl.G()
        // also returns true.
        if ((dirty & 599187) == 599186 && composerImpl.G()) {
            composerImpl.U();
        } else {
            composerImpl.a0(1646578117);
            // Each term tests one group for its higher code. 14 covers bits 1 to 3 (layoutMode),
            // 112 covers bits 4 to 6 (headerSlot), and so on up to 3670016 for footerSlot. Any
            // single hit forces a new SlotLayoutLambda.
            boolean invalid = ((dirty & 112) == 32) | ((dirty & 7168) == 2048) | ((dirty & 458752) == 131072) | ((dirty & 57344) == 16384) | ((dirty & 14) == 4) | ((dirty & 3670016) == 1048576) | ((dirty & 896) == 256);
            Object remembered = composerImpl.P();
            // When nothing is flagged, the instance stored by m0 on an earlier pass is reused. A
            // slot still holding H.l_2.b also triggers construction.
            if (invalid || remembered == H.l_2.b) {
                // The trailing 0 is the only argument that differs from ThemedButtonAlt's lambda,
                // which passes 1.
                Object layoutLambda = new SlotLayoutLambda(headerSlot, messageSlot, floatingSlot, layoutMode, insets, footerSlot, content, 0);
                composerImpl.m0(layoutLambda);
                remembered = layoutLambda;
            }
            composerImpl.t(false);
            m0.a0_2.b(null, (D4.e_2) remembered, composerImpl, 0, 1);
        }
        // Reached on both branches, including the bypassed one. The restart lambda receives the
        // original changedFlags, not dirty, and the tag 0, whereas ThemedButtonAdaptive passes 1
        // and ThemedButtonAlt passes 2.
        H.C0_2 scope = composerImpl.x();
        if (scope != null) {
            scope.d = new SlotRestartLambda(layoutMode, headerSlot, content, messageSlot, floatingSlot, insets, footerSlot, changedFlags, 0);
        }
    }

    /**
     * Arguments map to 3-bit groups by position: modifier at bit 1, headerSlot 4, footerSlot 7,
     * messageSlot 10, floatingSlot 13, layoutMode 16, containerColor 19, contentColor 22, insets
     * 25 and content 28.
     */
    public static final void ThemedAppBar(T.m_2 modifier, D4.e_2 headerSlot, D4.e_2 footerSlot, D4.e_2 messageSlot, D4.e_2 floatingSlot, int layoutMode, long containerColor, long contentColor, s.f0_2 insets, P.b_2 content, H.m_2 composer, int changedFlags) {
        s.f0_2 resolvedInsets;
        T.m_2 resolvedModifier;
        long restartContainerColor;
        H.r_2 composerImpl = (H.r_2) composer;
        composerImpl.b0(-1219521777);
        // 438 is 6 + 48 + 384, setting both low bits in the modifier, headerSlot and footerSlot
        // groups without any check. Those groups therefore always meet their part of the skip test
        // below.
        int partialDirty = changedFlags | 438;
        if ((changedFlags & 3072) == 0) {
            partialDirty |= composerImpl.i(messageSlot) ? 2048 : 1024;
        }
        // 221184 is 24576 + 196608, doing the same for the floatingSlot and layoutMode groups.
        int dirty = partialDirty | 221184;
        if ((1572864 & changedFlags) == 0) {
            dirty |= composerImpl.f(containerColor) ? 1048576 : 524288;
        }
        // contentColor and insets get only their lower code (4194304 and 33554432) with no
        // composer check. Both non-skipped branches later clear these groups anyway.
        if ((changedFlags & 12582912) == 0) {
            dirty |= 4194304;
        }
        if ((100663296 & changedFlags) == 0) {
            dirty |= 33554432;
        }
        if ((805306368 & changedFlags) == 0) {
            dirty |= composerImpl.i(content) ? 536870912 : 268435456;
        }
        // 306783379 is bit 0 plus bits 1, 4, 7 and so on up to 28. Equality with 306783378 needs
        // bit 0 clear and every group's lower bit set, so among the composer checks above only the
        // messageSlot, containerColor and content results can block the bypass.
        if ((306783379 & dirty) == 306783378 && composerImpl.G()) {
            composerImpl.U();
            // On the bypassed path the arguments pass through unchanged to the restart lambda.
            resolvedModifier = modifier;
            restartContainerColor = containerColor;
            resolvedInsets = insets;
        } else {
            composerImpl.W();
            // Apply default values unless the caller supplied them and defaults are still valid.
            if ((changedFlags & 1) == 0 || composerImpl.E()) {
                // Defaults are the Companion modifier, the headline, body and caption holders for
                // headerSlot, footerSlot and floatingSlot, layoutMode 2, and insets from the
                // holder's g field. messageSlot and content get no default.
                T.j_2 modifierCompanion = T.m_2.Companion;
                P.b_2 headlineStyle = TextStyles.headlineStyle;
                P.b_2 bodyStyle = TextStyles.bodyStyle;
                P.b_2 captionStyle = TextStyles.captionStyle;
                ThemeColors.Companion.getClass();
                // contentColor is derived from containerColor here, so on this branch the passed
                // contentColor is replaced.
                contentColor = ContentColors.forContainer(containerColor, composerImpl);
                composerImpl.a0(757124140);
                s.e0_2 insetsCompanion = s.f0_2.Companion;
                composerImpl.a0(1816710665);
                composerImpl.a0(-282936756);
                s.h0_2.Companion.getClass();
                s.h0_2 insetsHolder = s.g0_2.b(composerImpl);
                // These three t(false) calls match the three nested a0 calls above, the same
                // pairing that follows every a0 in this file.
                composerImpl.t(false);
                composerImpl.t(false);
                composerImpl.t(false);
                resolvedInsets = insetsHolder.g;
                headerSlot = headlineStyle;
                footerSlot = bodyStyle;
                floatingSlot = captionStyle;
                layoutMode = 2;
                // 0xf03fffff clears bits 22 to 27, the contentColor and insets groups, on both
                // branches, so those arguments carry no code into the later uses of dirty.
                dirty &= 0xf03fffff;
                resolvedModifier = modifierCompanion;
            } else {
                // Taken when the caller set bit 0 of changedFlags and composerImpl.E() returned
                // false. Every argument keeps the value passed in.
                composerImpl.U();
                resolvedModifier = modifier;
                resolvedInsets = insets;
                dirty &= 0xf03fffff;
            }
            composerImpl.u();
            composerImpl.a0(-889185358);
            // InsetsState is rebuilt only when composerImpl.g flags resolvedInsets or the slot
            // holds H.l_2.b; otherwise the earlier instance is cast back below.
            boolean insetsChanged = composerImpl.g(resolvedInsets);
            Object rememberedState = composerImpl.P();
            H.b0_2 empty = H.l_2.b;
            if (insetsChanged || rememberedState == empty) {
                rememberedState = new InsetsState(resolvedInsets);
                composerImpl.m0(rememberedState);
            }
            InsetsState insetsState = (InsetsState) rememberedState;
            composerImpl.t(false);
            composerImpl.a0(-889185200);
            // The non-short-circuit | always runs both checks. The B.B_2 callback is rebuilt when
            // either the state or the insets is flagged.
            boolean stateChanged = composerImpl.g(insetsState) | composerImpl.g(resolvedInsets);
            Object rememberedCallback = composerImpl.P();
            if (stateChanged || rememberedCallback == empty) {
                rememberedCallback = new B.B_2(5, insetsState, resolvedInsets);
                composerImpl.m0(rememberedCallback);
            }
            D4.c_2 insetsCallback = (D4.c_2) rememberedCallback;
            composerImpl.t(false);
            n0.h_2 localValue = s.j0_2.a;
            // The content lambda captures insetsState rather than resolvedInsets, together with
            // the possibly defaulted slots.
            AppBarContentLambda appBarContent = new AppBarContentLambda(layoutMode, headerSlot, content, messageSlot, floatingSlot, insetsState, footerSlot);
            // (dirty >> 12) & 896 moves the containerColor group (bits 19 to 21) down to bits 7 to
            // 9, the group of surface's third argument, which is containerColor. The constant
            // 12582912 sets bits 22 and 23 outright.
            Surfaces.surface(K4.B_2.r(resolvedModifier, new B.k0_2(insetsCallback, 7)), null, containerColor, contentColor, 0.0f, 0.0f, null, P.h_2.b(composerImpl, -1979205334, appBarContent), composerImpl, ((dirty >> 12) & 896) | 12582912, 114);
            restartContainerColor = containerColor;
        }
        H.C0_2 scope = composerImpl.x();
        if (scope != null) {
            // Stores the resolved values, defaults included, together with the original
            // changedFlags for the next restart.
            scope.d = new AppBarRestartLambda(resolvedModifier, headerSlot, footerSlot, messageSlot, floatingSlot, layoutMode, restartContainerColor, contentColor, resolvedInsets, content, changedFlags);
        }
    }

    /**
     * Uses the same mask layout, skip test and remember logic as ThemedButton. It differs in its
     * b0 and a0 values, the trailing 1 passed to SlotLayoutLambda and the tag 2 passed to
     * SlotRestartLambda.
     */
    public static final void ThemedButtonAlt(int layoutMode, D4.e_2 headerSlot, P.b_2 content, D4.e_2 messageSlot, D4.e_2 floatingSlot, s.f0_2 insets, D4.e_2 footerSlot, H.m_2 composer, int changedFlags) {
        H.r_2 composerImpl = (H.r_2) composer;
        composerImpl.b0(-2037614249);
        int dirty;
        if ((changedFlags & 6) == 0) {
            dirty = changedFlags | (composerImpl.e(layoutMode) ? 4 : 2);
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            dirty |= composerImpl.i(headerSlot) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            dirty |= composerImpl.i(content) ? 256 : 128;
        }
        if ((changedFlags & 3072) == 0) {
            dirty |= composerImpl.i(messageSlot) ? 2048 : 1024;
        }
        if ((changedFlags & 24576) == 0) {
            dirty |= composerImpl.i(floatingSlot) ? 16384 : 8192;
        }
        if ((changedFlags & 196608) == 0) {
            dirty |= composerImpl.g(insets) ? 131072 : 65536;
        }
        if ((changedFlags & 1572864) == 0) {
            dirty |= composerImpl.i(footerSlot) ? 1048576 : 524288;
        }
        if ((dirty & 599187) == 599186 && composerImpl.G()) {
            composerImpl.U();
        } else {
            composerImpl.a0(-273325894);
            boolean invalid = ((dirty & 112) == 32) | ((dirty & 7168) == 2048) | ((dirty & 458752) == 131072) | ((dirty & 57344) == 16384) | ((dirty & 14) == 4) | ((dirty & 3670016) == 1048576) | ((dirty & 896) == 256);
            Object remembered = composerImpl.P();
            if (invalid || remembered == H.l_2.b) {
                Object layoutLambda = new SlotLayoutLambda(headerSlot, messageSlot, floatingSlot, layoutMode, insets, footerSlot, content, 1);
                composerImpl.m0(layoutLambda);
                remembered = layoutLambda;
            }
            composerImpl.t(false);
            m0.a0_2.b(null, (D4.e_2) remembered, composerImpl, 0, 1);
        }
        H.C0_2 scope = composerImpl.x();
        if (scope != null) {
            scope.d = new SlotRestartLambda(layoutMode, headerSlot, content, messageSlot, floatingSlot, insets, footerSlot, changedFlags, 2);
        }
    }

    /**
     * Uses the same argument groups and skip test as ThemedButton. After the skip test it reads
     * isDarkTheme and calls exactly one of ThemedButtonAlt (true) or ThemedButton (false), each
     * inside its own a0 and t(false) pair.
     */
    public static final void ThemedButtonAdaptive(int layoutMode, D4.e_2 headerSlot, P.b_2 content, D4.e_2 messageSlot, D4.e_2 floatingSlot, s.f0_2 insets, D4.e_2 footerSlot, H.m_2 composer, int changedFlags) {
        H.r_2 composerImpl = (H.r_2) composer;
        composerImpl.b0(-975511942);
        int dirty;
        if ((changedFlags & 6) == 0) {
            dirty = changedFlags | (composerImpl.e(layoutMode) ? 4 : 2);
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            dirty |= composerImpl.i(headerSlot) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            dirty |= composerImpl.i(content) ? 256 : 128;
        }
        if ((changedFlags & 3072) == 0) {
            dirty |= composerImpl.i(messageSlot) ? 2048 : 1024;
        }
        if ((changedFlags & 24576) == 0) {
            dirty |= composerImpl.i(floatingSlot) ? 16384 : 8192;
        }
        if ((196608 & changedFlags) == 0) {
            dirty |= composerImpl.g(insets) ? 131072 : 65536;
        }
        if ((changedFlags & 1572864) == 0) {
            dirty |= composerImpl.i(footerSlot) ? 1048576 : 524288;
        }
        if ((599187 & dirty) == 599186 && composerImpl.G()) {
            composerImpl.U();
        } else if (((Boolean) isDarkTheme.getValue()).booleanValue()) {
            // The flag state selects which layout variant is composed.
            composerImpl.a0(-915303637);
            // 4194302 keeps bits 1 to 21, the seven argument groups computed here, and clears bit
            // 0 and everything above them. Each group already holds a nonzero code, so the callee
            // skips its own per-argument checks.
            ThemedButtonAlt(layoutMode, headerSlot, content, messageSlot, floatingSlot, insets, footerSlot, composerImpl, dirty & 4194302);
            composerImpl.t(false);
        } else {
            composerImpl.a0(-915303332);
            ThemedButton(layoutMode, headerSlot, content, messageSlot, floatingSlot, insets, footerSlot, composerImpl, dirty & 4194302);
            composerImpl.t(false);
        }
        H.C0_2 scope = composerImpl.x();
        if (scope != null) {
            // The tag 1 marks this function's restart lambda, as against 0 for ThemedButton and 2
            // for ThemedButtonAlt.
            scope.d = new SlotRestartLambda(layoutMode, headerSlot, content, messageSlot, floatingSlot, insets, footerSlot, changedFlags, 1);
        }
    }

    static {
        ThemeFactories textStyleFactory = ThemeFactories.textStyle;
        // Built once from ThemeFactories.textStyle.
        defaultTextStyle = new H.m1_2(textStyleFactory);
        // The int 16 is widened to the float 16.0f.
        cornerRadius = 16;
    }
}
