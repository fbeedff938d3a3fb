/*
 * Supplies the bodies of several composable and layout lambdas, picked by a branch number, that
 * build modifiers or measure a child. The composable branches keep their results in slots read
 * with P(). A slot value is rebuilt and handed to m0 only when it is still `empty` or when the
 * combined g results for its inputs are true. Each a0 call in a branch is matched by a later
 * t(false) before the branch returns. The final branch computes a packed minimum size from the
 * text style, density, font resolver and typeface. It hands that state to a layout lambda with
 * branch 9, which unpacks the size while measuring.
 */
package app.alarm.events

import H.l1_2
import p0.q0
import z.v0_2

            0 -> {
                val modifier = p1 as T.m_2
                val composer = p2 as H.m_2
                (p3 as Number).toInt()
                val composerImpl = composer as H.r_2
                composerImpl.a0(1980580247)
                // The density is fetched before the slots so that the factory's change check below
                // can include it.
                val density = composerImpl.m(q0.e) as I0.c_2
                composerImpl.a0(-492369756)
                var sizeSlot = composerImpl.P()
                // This slot is filled only while it holds `empty` and is never rebuilt, so every
                // later pass reuses the same magnifierSize object for B.h0_2 and the factory.
                if (sizeSlot === empty) {
                    sizeSlot = H.s_2.J(I0.r_2(0L), H.b0_2.e)
                    composerImpl.m0(sizeSlot)
                }
                composerImpl.t(false)
                val magnifierSize = sizeSlot as H.g0_2
                val manager = payload as B.d0_2
                // center is built again on every pass rather than cached; only the size slot and
                // the factory survive across passes.
                val center = B.h0_2(0, manager, magnifierSize)
                composerImpl.a0(-233457119)
                // `or` is used instead of `||`, so both g calls run on every pass whatever the
                // first one returns.
                val changed = composerImpl.g(magnifierSize) or composerImpl.g(density)
                var factorySlot = composerImpl.P()
                // The factory is rebuilt when either magnifierSize or density changes. For
                // example, a new density alone is enough to produce a new MagnifierLambda.
                if (changed || factorySlot === empty) {
                    factorySlot = MagnifierLambda(density, magnifierSize, 1)
                    composerImpl.m0(factorySlot)
                }
                val magnifierFactory = factorySlot as (Any?) -> Any?
                composerImpl.t(false)
                // The incoming modifier is combined with B.M_2 built from the cached center and
                // factory.
                val result = K4.B_2.r(modifier, B.M_2(0, center, magnifierFactory))
                composerImpl.t(false)
                return result
            }
            5 -> {
                val scope = p1 as m0.N_2
                // The child is measured with the incoming constraints unchanged, and the reported
                // width and height are the child's own. This node therefore takes exactly its
                // child's size.
                val placeable = (p2 as m0.K_2).v((p3 as I0.b_2).a)
                val width = placeable.a_3
                val height = placeable.b
                val target = payload as m.w_2
                return scope.R(width, height, emptyMap(), B.B_2(19, placeable, target))
            }
            6 -> {
                val updater = (p1 as P0_2).a
                val composer = p2 as H.m_2
                (p3 as Number).toInt()
                // The hash is read from the composer before the updater is used, and that value is
                // what the check below compares against.
                val compositeKeyHash = (composer as H.r_2).P_3
                val materialized = K4.B_2.I(composer, payload as T.m_2)
                val composerImpl = updater as H.r_2
                composerImpl.a0(509942095)
                H.s_2.S(o0.j_2.d, composerImpl, materialized)
                val setCompositeKeyHash = o0.j_2.g
                // The setter call runs only when composerImpl.O is true or the current slot value
                // differs from the hash; otherwise nothing is written.
                if (composerImpl.O || composerImpl.P() != compositeKeyHash) {
                    com.google.android.gms.internal.ads.b_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                composerImpl.t(false)
                return Unit
            }
            7 -> {
                p1 as T.m_2
                val composer = p2 as H.m_2
                (p3 as Number).toInt()
                val composerImpl = composer as H.r_2
                composerImpl.a0(-1608161351)
                composerImpl.a0(1157296644)
                val callback = payload as (Any?) -> Any?
                val changed = composerImpl.g(callback)
                var cached = composerImpl.P()
                // The v_2 wrapper is rebuilt only when g flags the callback as changed, or on the
                // first pass when the slot is `empty`.
                if (changed || cached === empty) {
                    cached = s.v_2(callback)
                    composerImpl.m0(cached)
                }
                composerImpl.t(false)
                val result = cached as s.v_2
                composerImpl.t(false)
                return result
            }
            8 -> {
                p1 as T.m_2
                val composer = p2 as H.m_2
                (p3 as Number).toInt()
                val composerImpl = composer as H.r_2
                composerImpl.a0(-1415685722)
                composerImpl.a0(1157296644)
                val insets = payload as s.f0_2
                val changed = composerImpl.g(insets)
                var cached = composerImpl.P()
                // This follows the same pattern as the callback branch: a new G_2 is built only
                // for changed insets or an `empty` slot.
                if (changed || cached === empty) {
                    cached = s.G_2(insets)
                    composerImpl.m0(cached)
                }
                composerImpl.t(false)
                val result = cached as s.G_2
                composerImpl.t(false)
                return result
            }
            9 -> {
                val scope = p1 as m0.N_2
                val measurable = p2 as m0.K_2
                val constraints = (p3 as I0.b_2).a
                androidx.compose.foundation.layout.c_2.b(T.m_2.Companion, 0.0f, 3)
                // Packed minimum size: width in the high 32 bits, height in the low 32 bits
                val minSize = (payload as v0_2).f
                // For example, minSize = (120 shl 32) or 48 sends 120 to h0.f_2.B with the j and h
                // bounds of the constraints. It sends 48 to h0.f_2.B with the i and g bounds, and
                // both results go into the new constraints passed to v.
                val placeable = measurable.v(I0.b_2.a(constraints, h0.f_2.B((minSize shr 32).toInt(), I0.b_2.j(constraints), I0.b_2.h(constraints)), 0,
                        h0.f_2.B((minSize and 0xffffffffL).toInt(), I0.b_2.i(constraints), I0.b_2.g(constraints)), 0, 10))
                // The node reports the measured child's width and height and places it through
                // A.k_2.
                return scope.R(placeable.a_3, placeable.b, emptyMap(), A.k_2(placeable, 12))
            }
            else -> {
                p1 as T.m_2
                val composer = p2 as H.m_2
                (p3 as Number).toInt()
                val composerImpl = composer as H.r_2
                composerImpl.a0(1582736677)
                // All three values take part in the change checks below, so a new density,
                // resolver or direction leads to new cached values.
                val density = composerImpl.m(q0.e) as I0.c_2
                val fontFamilyResolver = composerImpl.m(q0.h) as B0.f_2
                val layoutDirection = composerImpl.m(q0.k) as I0.s_2
                composerImpl.a0(511388516)
                val style = payload as w0.C
                // The resolved style depends only on style and layoutDirection.
                val styleChanged = composerImpl.g(style) or composerImpl.g(layoutDirection)
                var styleSlot = composerImpl.P()
                if (styleChanged || styleSlot === empty) {
                    styleSlot = u.s_2.f(style, layoutDirection)
                    composerImpl.m0(styleSlot)
                }
                composerImpl.t(false)
                val resolvedStyle = styleSlot as w0.C
                composerImpl.a0(511388516)
                // The typeface is keyed on the resolved style, so a style change gives a new
                // resolved style and then a new typeface request.
                val fontChanged = composerImpl.g(fontFamilyResolver) or composerImpl.g(resolvedStyle)
                var typefaceSlot = composerImpl.P()
                if (fontChanged || typefaceSlot === empty) {
                    val spanStyle = resolvedStyle.a
                    val fontFamily = spanStyle.f
                    // Missing span values fall back to defaults: the weight to B0.s_2.c, the font
                    // style to 0 and the synthesis to 1.
                    val fontWeight = spanStyle.c ?: B0.s_2.c
                    val currentSpanStyle = resolvedStyle.a
                    val fontStyle = currentSpanStyle.d?.a ?: 0
                    val fontSynthesis = currentSpanStyle.e?.a ?: 1
                    typefaceSlot = (fontFamilyResolver as B0.i_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
                    composerImpl.m0(typefaceSlot)
                }
                composerImpl.t(false)
                val typefaceState = typefaceSlot as l1_2
                composerImpl.a0(-492369756)
                var sizeSlot = composerImpl.P()
                // This slot is created once. On its first pass it stores the unresolved `style` in
                // d and computes f from it.
                if (sizeSlot === empty) {
                    val typeface = typefaceState.value
                    val fieldSize = v0_2()
                    sizeSlot = fieldSize
                    fieldSize.a = layoutDirection
                    fieldSize.b = density
                    fieldSize.c = fontFamilyResolver
                    fieldSize.d = style
                    fieldSize.e = typeface
                    fieldSize.f = z.i0_2.b(style, density, fontFamilyResolver)
                    composerImpl.m0(sizeSlot)
                }
                composerImpl.t(false)
                val minSizeState = sizeSlot as v0_2
                // The typeface is read from the state on every pass, so a late typeface result
                // changes e and causes a recomputation.
                val typeface = typefaceState.value
                // Recompute the minimum size when any input changed
                if (layoutDirection !== minSizeState.a || density != minSizeState.b || fontFamilyResolver != minSizeState.c
                        || resolvedStyle != minSizeState.d || typeface != minSizeState.e) {
                    minSizeState.a = layoutDirection
                    minSizeState.b = density
                    minSizeState.c = fontFamilyResolver
                    minSizeState.d = resolvedStyle
                    minSizeState.e = typeface
                    minSizeState.f = z.i0_2.b(resolvedStyle, density, fontFamilyResolver)
                }
                // The state object is updated in place and not replaced, so the branch 9 lambda
                // reads the current f whenever it measures.
                val result = androidx.compose.ui.layout.a_2.b(T.m_2.Companion, PenaltyComposables(minSizeState, 9))
                composerImpl.t(false)
                return result
            }
