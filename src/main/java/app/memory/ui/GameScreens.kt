package app.memory.ui

import F.A0_2
import F.M0_2
import F.X1_2
import F.n0_2
import F.n_2
import F.s2_2
import F.t0_2
import H.J_2
import H.P0_2
import H.V0_2
import H.b0_2
import H.g0_2
import H.l1_2
import H.l_2
import H.m_2
import H.s_2
import H.w0_2
import H0.u_2
import K4.B_2
import S4.C
import T2.f_2
import Z.v_2
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.activity.E_2
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.i0_2
import androidx.lifecycle.w_2
import b5.e_2
import c5.c0_2
import copycat.CopycatComposableSingletons
import copycat.KeyboardSubmitAction
import copycat.LoadTickPassEffect
import copycat.ResultContinuation
import copycat.StringSlotEffect
import copycat.SubmitButtonAction
import copycat.TotalTimerEffect
import d0.g_2
import dagger.hilt.android.EntryPointAccessors
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import di.SupabaseEntryPoint
import java.io.PrintStream
import java.util.Arrays
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.H_2
import kotlin.jvm.internal.h_2
import kotlin.random.Random
import app.game.GameResult
import n.j_2
import navigation.GameResultHandler
import o.C0_2
import o.v0_2
import o.z0_2
import p0.A_2
import p0.a0_2
import s.X_2
import s.t_2
import util.StateUpdater
import w0.y_2
import z.Q_2
import z.T_2

/**
 * Abstract base whose companion holds the shared helpers and composables for the game and splash
 * screens. Subclasses supply the codec, error, event and chain hooks declared at the end.
 */
abstract class CopycatScreen {
    companion object {

        // Five characters from an alphabet without look-alike glyphs (no I, O, l, o, 0, 1).
        @JvmStatic
        fun generateRandomCode(): String {
            // The bound 56 is the length of the alphabet below. nextInt excludes its upper bound,
            // so every index is valid. Adding or removing characters means changing the bound with
            // them. Five picks give 56^5 = 550,731,776 possible codes.
            val indices = (1..5).map { Random.nextInt(0, 56) }
            return indices
                .map { "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789"[it] }
                .joinToString("")
        }
        @JvmStatic
        fun CopycatScreen(
            gameId: String,
            onSubmitResult: D4.f_2,
            onGameFinished: GameResultHandler,
            composer: m_2,
            changed: Int
        ) {
            var composerImpl = composer as H.r_2
            composerImpl.b0(-2015461766)
            // Only onSubmitResult (bits 0x70) and onGameFinished (bits 0x380) are tracked. When
            // the caller gives no static information, the slot comparison sets 32 or 256 for
            // changed, and 16 or 128 for unchanged.
            var dirty: Int = if ((changed and 0x70) == 0) {
                (if (composerImpl.i(onSubmitResult)) 32 else 16) or changed
            } else {
                changed
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.i(onGameFinished)) 256 else 128)
            }
            // 144 means both callbacks were reported unchanged. The body is then skipped when the
            // composer allows it.
            if ((dirty and 0x2d1) == 144 && composerImpl.G()) {
                composerImpl.U()
            } else {
                composerImpl.a0(328210589)
                // Game state is remembered once per call site: tick-pass count 0, 60 total
                // seconds, string number 1 (1-based), 0 correct, a fresh five-character target,
                // empty input, 10000 ms for the current slot, and both flags false.
                var tickPassValue = composerImpl.P()
                val empty: b0_2 = l_2.b
                if (tickPassValue === empty) {
                    tickPassValue = s_2.K(0)
                    composerImpl.m0(tickPassValue)
                }
                val tickPassCount = tickPassValue as g0_2
                var totalTimeValue = com.google.android.gms.internal.ads.b_2.k(composerImpl, 328210650)
                if (totalTimeValue === empty) {
                    totalTimeValue = s_2.K(60)
                    composerImpl.m0(totalTimeValue)
                }
                val totalSecondsLeft = totalTimeValue as g0_2
                var currentStringValue = com.google.android.gms.internal.ads.b_2.k(composerImpl, 328210707)
                if (currentStringValue === empty) {
                    currentStringValue = s_2.K(1)
                    composerImpl.m0(currentStringValue)
                }
                val currentString = currentStringValue as g0_2
                var correctCountValue = com.google.android.gms.internal.ads.b_2.k(composerImpl, 328210772)
                if (correctCountValue === empty) {
                    correctCountValue = s_2.K(0)
                    composerImpl.m0(correctCountValue)
                }
                val correctCount = correctCountValue as g0_2
                var targetStringValue = com.google.android.gms.internal.ads.b_2.k(composerImpl, 328210827)
                if (targetStringValue === empty) {
                    targetStringValue = s_2.K(generateRandomCode())
                    composerImpl.m0(targetStringValue)
                }
                val targetString = targetStringValue as g0_2
                var userInputValue = com.google.android.gms.internal.ads.b_2.k(composerImpl, 328210900)
                if (userInputValue === empty) {
                    userInputValue = s_2.K("")
                    composerImpl.m0(userInputValue)
                }
                val userInput = userInputValue as g0_2
                var slotMillisValue = com.google.android.gms.internal.ads.b_2.k(composerImpl, 328210954)
                if (slotMillisValue === empty) {
                    slotMillisValue = s_2.K(10000L)
                    composerImpl.m0(slotMillisValue)
                }
                val slotMillisLeft = slotMillisValue as g0_2
                var showResultValue = com.google.android.gms.internal.ads.b_2.k(composerImpl, 328211021)
                if (showResultValue === empty) {
                    showResultValue = s_2.K(false)
                    composerImpl.m0(showResultValue)
                }
                val showResult = showResultValue as g0_2
                var processingValue = com.google.android.gms.internal.ads.b_2.k(composerImpl, 328211080)
                if (processingValue === empty) {
                    processingValue = s_2.K(false)
                    composerImpl.m0(processingValue)
                }
                val isProcessing = processingValue as g0_2
                composerImpl.w()
                val context = composerImpl.m(a0_2.c()) as Context
                composerImpl.a0(328211213)
                val contextChanged = composerImpl.g(context)
                var entryPointValue = composerImpl.P()
                // The entry point is fetched again only when the Context changes. supabaseApi and
                // supabaseClientManager are read from it on every composition.
                if (contextChanged || entryPointValue === empty) {
                    entryPointValue = EntryPointAccessors.fromApplication(context, SupabaseEntryPoint::class.java)
                    composerImpl.m0(entryPointValue)
                }
                val entryPoint = entryPointValue as SupabaseEntryPoint
                composerImpl.w()
                val supabaseApi: SupabaseApi = entryPoint.supabaseApi()
                val clientManager: SupabaseClientManager = entryPoint.supabaseClientManager()
                val unitKey: p4.D = p4.D.a
                // The tick-pass load is keyed on a constant, so recomposition alone does not
                // restart it.
                s_2.d(LoadTickPassEffect(clientManager, supabaseApi, tickPassCount, null), composerImpl, unitKey)
                composerImpl.a0(328213375)
                val submitBits = dirty and 0x70
                val finishBits = dirty and 0x380
                // The remembered timer block is rebuilt only when a callback was reported changed
                // (32 or 256), so it captures the callbacks of that composition.
                val timerKeysChanged = (if (finishBits == 256) 1 else 0) or (if (submitBits == 32) 1 else 0)
                var timerEffectValue = composerImpl.P()
                if (timerKeysChanged != 0 || timerEffectValue === empty) {
                    timerEffectValue = TotalTimerEffect(
                        onSubmitResult, totalSecondsLeft, showResult, isProcessing, correctCount, onGameFinished, null
                    )
                    composerImpl.m0(timerEffectValue)
                }
                val timerEffect = timerEffectValue as D4.e_2
                composerImpl.w()
                s_2.d(timerEffect, composerImpl, unitKey)
                // The slot block is given the current string number as its key rather than a
                // constant, unlike the timer block. The 10000 ms that slotMillisLeft starts at is
                // also the divisor for the progress bar below, so the two must stay equal.
                val stringKey: Int = (currentString.value as Number).toInt()
                composerImpl.a0(328214004)
                val slotKeysChanged = (if (submitBits == 32) 1 else 0) or (if (finishBits == 256) 1 else 0)
                var slotEffectValue = composerImpl.P()
                if (slotKeysChanged != 0 || slotEffectValue === empty) {
                    slotEffectValue = StringSlotEffect(
                        slotMillisLeft, showResult, isProcessing, onSubmitResult, currentString, correctCount,
                        onGameFinished, targetString, userInput, null
                    )
                    composerImpl.m0(slotEffectValue)
                }
                val slotEffect = slotEffectValue as D4.e_2
                composerImpl.w()
                s_2.d(slotEffect, composerImpl, stringKey)
                val pulseTransition: n.J_2 = n.e_2.q("timerPulse", composerImpl, 0)
                // At 10 seconds or less the timer text switches colour. The pulse below uses the
                // same threshold, but at exactly 0 the colour stays while the pulse stops and the
                // scale returns to the static 1.0.
                val timerColor = if (getTimeRemaining(totalSecondsLeft) <= 10) {
                    Z.c0_2.c(4292617766L)
                } else {
                    Z.c0_2.c(4279903102L)
                }
                // The timer only pulses during the last ten seconds.
                val pulse: l1_2
                if (getTimeRemaining(totalSecondsLeft) <= 10 && getTimeRemaining(totalSecondsLeft) > 0) {
                    composerImpl.a0(328214669)
                    pulse = n.e_2.e(
                        pulseTransition, 1.0f, 1.1f, n.e_2.p(n.e_2.s(500, 0, n.A_2.a(), 2), 2, 4), "timerPulse",
                        composerImpl, 29112, 0
                    )
                    composerImpl.w()
                } else {
                    // This branch ends two groups where the pulsing branch ends one, matching what
                    // each branch opened. Keep the counts paired if either branch changes.
                    var staticScale = j_2.a(composerImpl, 328215010, 328215020)
                    if (staticScale === empty) {
                        staticScale = s_2.K(1.0f)
                        composerImpl.m0(staticScale)
                    }
                    pulse = staticScale as g0_2
                    composerImpl.w()
                    composerImpl.w()
                }
                val modifier: T.j_2 = T.m_2.Companion
                val rootModifier = androidx.compose.foundation.a_2.c(
                    androidx.compose.foundation.layout.c_2.d(modifier), Z.c0_2.c(4293456380L)
                )
                composerImpl.a0(733328855)
                val topStart: T.e_2 = T.a_2.b
                val rootPolicy: m0.L_2 = s.q_2.c(topStart, false, composerImpl)
                composerImpl.a0(-1323940314)
                val rootHash = s_2.D(composerImpl)
                val rootLocals: w0_2 = app.ui.model.C()
                val rootFactory: o0.i_2 = o0.j_2.a()
                val rootContent: P.b_2 = m0.a0_2.h(rootModifier)
                // Layout nodes are only emitted under an H.d_2 applier. Otherwise s_2.F is called,
                // and if it returns, the NullPointerException stops composition.
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                // F() is true while inserting, so a new node is built from the factory. Otherwise
                // the existing node is reused in place.
                if (composerImpl.F()) {
                    composerImpl.o(rootFactory)
                } else {
                    composerImpl.p0()
                }
                val rootSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, rootPolicy, composerImpl, rootLocals)
                // The hash is written when the node is new, or when the stored value differs from
                // the current one.
                if (composerImpl.F() || composerImpl.P() != rootHash) {
                    com.google.android.gms.internal.ads.b_2.r(rootHash, composerImpl, rootHash, rootSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, rootContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                val scrollModifier = verticalScroll(
                    androidx.compose.foundation.layout.c_2.d(modifier), rememberTextStyleState(composerImpl)
                )
                val spacingLarge = 16f
                val pageModifier = androidx.compose.foundation.layout.a_2.k(scrollModifier, spacingLarge)
                composerImpl.a0(-483455358)
                val topArrangement: s.d_2 = s.k_2.c
                val startAlignment: T.c_2 = T.a_2.m
                val pagePolicy: m0.L_2 = t_2.a(topArrangement, startAlignment, composerImpl)
                composerImpl.a0(-1323940314)
                val pageHash = s_2.D(composerImpl)
                val pageLocals: w0_2 = app.ui.model.C()
                val pageFactory: o0.i_2 = o0.j_2.a()
                val pageContent: P.b_2 = m0.a0_2.h(pageModifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(pageFactory)
                } else {
                    composerImpl.p0()
                }
                val pageSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, pagePolicy, composerImpl, pageLocals)
                if (composerImpl.F() || composerImpl.P() != pageHash) {
                    com.google.android.gms.internal.ads.b_2.r(pageHash, composerImpl, pageHash, pageSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, pageContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                val headerModifier = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.c_2.f(modifier), 0.0f, spacingLarge, 0.0f, 0.0f, 13
                )
                val headerArrangement: s.e_2 = s.k_2.a()
                val centerVertically: T.d_2 = T.a_2.k
                composerImpl.a0(693286680)
                val headerPolicy: m0.L_2 = X_2.a(headerArrangement, centerVertically, composerImpl)
                composerImpl.a0(-1323940314)
                val headerHash = s_2.D(composerImpl)
                val headerLocals: w0_2 = app.ui.model.C()
                val headerFactory: o0.i_2 = o0.j_2.a()
                val headerContent: P.b_2 = m0.a0_2.h(headerModifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(headerFactory)
                } else {
                    composerImpl.p0()
                }
                val headerSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, headerPolicy, composerImpl, headerLocals)
                if (composerImpl.F() || composerImpl.P() != headerHash) {
                    com.google.android.gms.internal.ads.b_2.r(headerHash, composerImpl, headerHash, headerSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, headerContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.l(modifier, 40f))
                val titleColor = Z.c0_2.c(4279903102L)
                val titleSize = h0.f_2.R(20)
                val boldWeight: B0.s_2 = B0.r_2.a()
                s2_2.b(
                    "Copycat", null, titleColor, titleSize, null, boldWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composerImpl, 200070, 0, 131026
                )
                val centerAlignment: T.c_2 = T.a_2.n
                composerImpl.a0(-483455358)
                val tickPassPolicy: m0.L_2 = t_2.a(topArrangement, centerAlignment, composerImpl)
                composerImpl.a0(-1323940314)
                val tickPassHash = s_2.D(composerImpl)
                val tickPassLocals: w0_2 = app.ui.model.C()
                val tickPassFactory: o0.i_2 = o0.j_2.a()
                val tickPassContent: P.b_2 = m0.a0_2.h(modifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(tickPassFactory)
                } else {
                    composerImpl.p0()
                }
                val tickPassSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, tickPassPolicy, composerImpl, tickPassLocals)
                if (composerImpl.F() || composerImpl.P() != tickPassHash) {
                    com.google.android.gms.internal.ads.b_2.r(tickPassHash, composerImpl, tickPassHash, tickPassSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, tickPassContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                h0.f_2.d(
                    R2.a_2.V(2131165294, composerImpl), "TickPass",
                    androidx.compose.foundation.layout.c_2.l(modifier, 32f), null, null, 0.0f, null, composerImpl, 440,
                    120
                )
                s2_2.b(
                    getTickPassCount(tickPassCount).toString(), null, Z.c0_2.c(4279903102L), h0.f_2.R(12), null,
                    B0.r_2.a(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 200064, 0, 131026
                )
                // Each container above closes with w, v, w, w. These eight calls close the
                // tick-pass column and then the header row. Adding or removing a container means
                // changing the closing calls to match.
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                val spacingSmall = 8f
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacingSmall))
                val subtitleColor = Z.c0_2.c(4284246922L)
                val subtitleSize = h0.f_2.R(13)
                val subtitleModifier = androidx.compose.foundation.layout.c_2.f(modifier)
                s2_2.b(
                    "Type 3 out of 6 strings correctly!", subtitleModifier, subtitleColor, subtitleSize, null, null,
                    null, 0L, null, H0.w_2.a(3), 0L, 0, false, 0, 0, null, null, composerImpl, 3510, 0, 130544
                )
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacingLarge))
                val statsClip = F4.a_2.k(androidx.compose.foundation.layout.c_2.f(modifier), y.e_2.b(spacingLarge))
                val statsModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.a_2.c(statsClip, v_2.a()), spacingLarge, spacingLarge
                )
                val statsArrangement: s.e_2 = s.k_2.b()
                composerImpl.a0(693286680)
                val statsPolicy: m0.L_2 = X_2.a(statsArrangement, centerVertically, composerImpl)
                composerImpl.a0(-1323940314)
                val statsHash = s_2.D(composerImpl)
                val statsLocals: w0_2 = app.ui.model.C()
                val statsFactory: o0.i_2 = o0.j_2.a()
                val statsContent: P.b_2 = m0.a0_2.h(statsModifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(statsFactory)
                } else {
                    composerImpl.p0()
                }
                val statsSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, statsPolicy, composerImpl, statsLocals)
                if (composerImpl.F() || composerImpl.P() != statsHash) {
                    com.google.android.gms.internal.ads.b_2.r(statsHash, composerImpl, statsHash, statsSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, statsContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                val timerModifier = B_2.P(modifier, getTimerPulse(pulse))
                composerImpl.a0(-483455358)
                val timerPolicy: m0.L_2 = t_2.a(topArrangement, centerAlignment, composerImpl)
                composerImpl.a0(-1323940314)
                val timerHash = s_2.D(composerImpl)
                val timerLocals: w0_2 = app.ui.model.C()
                val timerFactory: o0.i_2 = o0.j_2.a()
                val timerContent: P.b_2 = m0.a0_2.h(timerModifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(timerFactory)
                } else {
                    composerImpl.p0()
                }
                val timerSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, timerPolicy, composerImpl, timerLocals)
                if (composerImpl.F() || composerImpl.P() != timerHash) {
                    com.google.android.gms.internal.ads.b_2.r(timerHash, composerImpl, timerHash, timerSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, timerContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                val clockPainter: c0.b_2 = R2.a_2.V(2131165295, composerImpl)
                val statIconSize = 36f
                h0.f_2.d(
                    clockPainter, "Clock", androidx.compose.foundation.layout.c_2.l(modifier, statIconSize), null, null,
                    0.0f, null, composerImpl, 440, 120
                )
                // The minutes part is fixed text; only the seconds come from totalSecondsLeft.
                s2_2.b(
                    "00:" + M4.l_2.D2(2, getTimeRemaining(totalSecondsLeft).toString()), null, timerColor,
                    h0.f_2.R(22), null, B0.r_2.a(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl,
                    199680, 0, 131026
                )
                s2_2.b(
                    "TOTAL TIME LEFT", null, Z.c0_2.c(4284246922L), h0.f_2.R(9), null, B0.r_2.c(), null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composerImpl, 200070, 0, 131026
                )
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                val dividerHeight = 50f
                val dividerModifier = androidx.compose.foundation.layout.c_2.g(modifier, dividerHeight)
                val dividerWidth = 1f
                s.q_2.a(
                    androidx.compose.foundation.a_2.c(
                        androidx.compose.foundation.layout.c_2.o(dividerModifier, dividerWidth), Z.c0_2.c(4293456380L)
                    ), composerImpl, 6
                )
                composerImpl.a0(-483455358)
                val stringsPolicy: m0.L_2 = t_2.a(topArrangement, centerAlignment, composerImpl)
                composerImpl.a0(-1323940314)
                val stringsHash = s_2.D(composerImpl)
                val stringsLocals: w0_2 = app.ui.model.C()
                val stringsFactory: o0.i_2 = o0.j_2.a()
                val stringsContent: P.b_2 = m0.a0_2.h(modifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(stringsFactory)
                } else {
                    composerImpl.p0()
                }
                val stringsSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, stringsPolicy, composerImpl, stringsLocals)
                if (composerImpl.F() || composerImpl.P() != stringsHash) {
                    com.google.android.gms.internal.ads.b_2.r(stringsHash, composerImpl, stringsHash, stringsSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, stringsContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                h0.f_2.d(
                    R2.a_2.V(2131165280, composerImpl), "Strings",
                    androidx.compose.foundation.layout.c_2.l(modifier, statIconSize), null, null, 0.0f, null,
                    composerImpl, 440, 120
                )
                s2_2.b(
                    "${(currentString.value as Number).toInt()}/6", null, Z.c0_2.c(4279903102L), h0.f_2.R(22), null,
                    B0.r_2.a(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 200064, 0, 131026
                )
                s2_2.b(
                    "STRINGS", null, Z.c0_2.c(4284246922L), h0.f_2.R(9), null, B0.r_2.c(), null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composerImpl, 200070, 0, 131026
                )
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                s.q_2.a(
                    androidx.compose.foundation.a_2.c(
                        androidx.compose.foundation.layout.c_2.o(
                            androidx.compose.foundation.layout.c_2.g(modifier, dividerHeight), dividerWidth
                        ), Z.c0_2.c(4293456380L)
                    ), composerImpl, 6
                )
                composerImpl.a0(-483455358)
                val correctPolicy: m0.L_2 = t_2.a(topArrangement, centerAlignment, composerImpl)
                composerImpl.a0(-1323940314)
                val correctHash = s_2.D(composerImpl)
                val correctLocals: w0_2 = app.ui.model.C()
                val correctFactory: o0.i_2 = o0.j_2.a()
                val correctContent: P.b_2 = m0.a0_2.h(modifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(correctFactory)
                } else {
                    composerImpl.p0()
                }
                val correctSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, correctPolicy, composerImpl, correctLocals)
                if (composerImpl.F() || composerImpl.P() != correctHash) {
                    com.google.android.gms.internal.ads.b_2.r(correctHash, composerImpl, correctHash, correctSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, correctContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                h0.f_2.d(
                    R2.a_2.V(2131165291, composerImpl), "Correct",
                    androidx.compose.foundation.layout.c_2.l(modifier, statIconSize), null, null, 0.0f, null,
                    composerImpl, 440, 120
                )
                s2_2.b(
                    (correctCount.value as Number).toInt().toString(), null, Z.c0_2.c(4279903102L), h0.f_2.R(22), null,
                    B0.r_2.a(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 200064, 0, 131026
                )
                s2_2.b(
                    "CORRECT", null, Z.c0_2.c(4284246922L), h0.f_2.R(9), null, B0.r_2.c(), null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composerImpl, 200070, 0, 131026
                )
                // These eight calls close the correct column and then the stats row around it.
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacingLarge))
                val ruleBackground = androidx.compose.foundation.a_2.c(
                    F4.a_2.k(androidx.compose.foundation.layout.c_2.f(modifier), y.e_2.a()), Z.c0_2.c(4292273407L)
                )
                val spacingMedium = 12f
                val ruleModifier = androidx.compose.foundation.layout.a_2.n(
                    ruleBackground, spacingLarge, spacingSmall, spacingMedium, spacingSmall
                )
                val ruleArrangement: s.e_2 = s.k_2.a()
                composerImpl.a0(693286680)
                val rulePolicy: m0.L_2 = X_2.a(ruleArrangement, centerVertically, composerImpl)
                composerImpl.a0(-1323940314)
                val ruleHash = s_2.D(composerImpl)
                val ruleLocals: w0_2 = app.ui.model.C()
                val ruleFactory: o0.i_2 = o0.j_2.a()
                val ruleContent: P.b_2 = m0.a0_2.h(ruleModifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(ruleFactory)
                } else {
                    composerImpl.p0()
                }
                val ruleSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, rulePolicy, composerImpl, ruleLocals)
                if (composerImpl.F() || composerImpl.P() != ruleHash) {
                    com.google.android.gms.internal.ads.b_2.r(ruleHash, composerImpl, ruleHash, ruleSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, ruleContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                h0.f_2.d(
                    R2.a_2.V(2131165197, composerImpl), "Brain", androidx.compose.foundation.layout.c_2.l(modifier, 48f),
                    null, null, 0.0f, null, composerImpl, 440, 120
                )
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.o(modifier, spacingMedium))
                if (!(1.0f > 0.0)) {
                    val message = "invalid weight 1.0; must be greater than zero"
                    throw IllegalArgumentException(message)
                }
                val weight = h0.f_2.x(1.0f, Float.MAX_VALUE)
                val weightElement = LayoutWeightElement(weight, true)
                composerImpl.a0(-483455358)
                val ruleTextPolicy: m0.L_2 = t_2.a(topArrangement, startAlignment, composerImpl)
                composerImpl.a0(-1323940314)
                val ruleTextHash = s_2.D(composerImpl)
                val ruleTextLocals: w0_2 = app.ui.model.C()
                val ruleTextFactory: o0.i_2 = o0.j_2.a()
                val ruleTextContent: P.b_2 = m0.a0_2.h(weightElement)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(ruleTextFactory)
                } else {
                    composerImpl.p0()
                }
                val ruleTextSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, ruleTextPolicy, composerImpl, ruleTextLocals)
                if (composerImpl.F() || composerImpl.P() != ruleTextHash) {
                    com.google.android.gms.internal.ads.b_2.r(ruleTextHash, composerImpl, ruleTextHash, ruleTextSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, ruleTextContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                s2_2.b(
                    "Each string lasts exactly 10 seconds.", null, Z.c0_2.c(4279903102L), h0.f_2.R(12), null,
                    B0.r_2.b(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 200070, 0, 131026
                )
                val passRule = w0.c_2()
                passRule.b("3 or more correct out of 6 = ")
                val passColor = Z.c0_2.c(4283215696L)
                val passWeight: B0.s_2 = B0.r_2.a()
                val passStyleIndex = passRule.e(
                    w0.v_2(passColor, 0L, passWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 65530)
                )
                // The finally pops the style even if the append throws, so push and pop stay
                // paired and only "PASS" is highlighted.
                try {
                    passRule.b("PASS")
                } finally {
                    passRule.d(passStyleIndex)
                }
                s2_2.c(
                    passRule.f(), null, Z.c0_2.c(4279903102L), h0.f_2.R(12), null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, null, composerImpl, 3456, 0, 262130
                )
                // These close the rule text column and then the rule row.
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacingLarge))
                val cardBackground = androidx.compose.foundation.a_2.c(
                    F4.a_2.k(androidx.compose.foundation.layout.c_2.f(modifier), y.e_2.b(spacingLarge)), v_2.a()
                )
                val cardPadding = 20f
                val cardModifier = androidx.compose.foundation.layout.a_2.k(cardBackground, cardPadding)
                composerImpl.a0(-483455358)
                val cardPolicy: m0.L_2 = t_2.a(topArrangement, centerAlignment, composerImpl)
                composerImpl.a0(-1323940314)
                val cardHash = s_2.D(composerImpl)
                val cardLocals: w0_2 = app.ui.model.C()
                val cardFactory: o0.i_2 = o0.j_2.a()
                val cardContent: P.b_2 = m0.a0_2.h(cardModifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(cardFactory)
                } else {
                    composerImpl.p0()
                }
                val cardSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, cardPolicy, composerImpl, cardLocals)
                if (composerImpl.F() || composerImpl.P() != cardHash) {
                    com.google.android.gms.internal.ads.b_2.r(cardHash, composerImpl, cardHash, cardSetHash)
                }
                cardContent.invoke(P0_2.a(composerImpl), composerImpl, 0)
                composerImpl.a0(2058660585)
                val labelBackground = androidx.compose.foundation.a_2.c(
                    F4.a_2.k(modifier, y.e_2.a()), Z.c0_2.c(4292273407L)
                )
                val labelVerticalPadding = 6f
                val labelModifier = androidx.compose.foundation.layout.a_2.l(
                    labelBackground, spacingLarge, labelVerticalPadding
                )
                composerImpl.a0(733328855)
                val labelPolicy: m0.L_2 = s.q_2.c(topStart, false, composerImpl)
                composerImpl.a0(-1323940314)
                val labelHash = s_2.D(composerImpl)
                val labelLocals: w0_2 = app.ui.model.C()
                val labelFactory: o0.i_2 = o0.j_2.a()
                val labelContent: P.b_2 = m0.a0_2.h(labelModifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(labelFactory)
                } else {
                    composerImpl.p0()
                }
                val labelSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, labelPolicy, composerImpl, labelLocals)
                if (composerImpl.F() || composerImpl.P() != labelHash) {
                    com.google.android.gms.internal.ads.b_2.r(labelHash, composerImpl, labelHash, labelSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, labelContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                s2_2.b(
                    "STRING ${(currentString.value as Number).toInt()} OF 6", null, Z.c0_2.c(4279903102L),
                    h0.f_2.R(12), null, B0.r_2.a(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl,
                    200064, 0, 131026
                )
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacingLarge))
                s2_2.b(
                    targetString.value as String, null, Z.c0_2.c(4279903102L), h0.f_2.R(32), null, B0.r_2.a(), null,
                    h0.f_2.R(4), null, H0.w_2.a(3), 0L, 0, false, 0, 0, null, null, composerImpl, 12782976, 0, 130386
                )
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacingLarge))
                val slotModifier = androidx.compose.foundation.layout.c_2.f(modifier)
                val slotArrangement: s.e_2 = s.k_2.a()
                composerImpl.a0(693286680)
                val slotPolicy: m0.L_2 = X_2.a(slotArrangement, centerVertically, composerImpl)
                composerImpl.a0(-1323940314)
                val slotHash = s_2.D(composerImpl)
                val slotLocals: w0_2 = app.ui.model.C()
                val slotFactory: o0.i_2 = o0.j_2.a()
                val slotContent: P.b_2 = m0.a0_2.h(slotModifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(slotFactory)
                } else {
                    composerImpl.p0()
                }
                val slotSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, slotPolicy, composerImpl, slotLocals)
                if (composerImpl.F() || composerImpl.P() != slotHash) {
                    com.google.android.gms.internal.ads.b_2.r(slotHash, composerImpl, slotHash, slotSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, slotContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                s2_2.b(
                    "TIME LEFT IN THIS SLOT", null, Z.c0_2.c(4284246922L), h0.f_2.R(10), null, B0.r_2.c(), null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 200070, 0, 131026
                )
                // With 7300 ms left the text reads 7.3s. String.format uses the default locale, so
                // the decimal separator follows the device setting.
                val slotSecondsText = String.format(
                    "%.1fs", h0.f_2.w(getSlotTimeRemaining(slotMillisLeft), 0L) / 1000.0f
                )
                val slotTextColor = Z.c0_2.c(4279903102L)
                val slotTextSize = h0.f_2.R(12)
                val slotTextWeight: B0.s_2 = B0.r_2.a()
                s2_2.b(
                    slotSecondsText, null, slotTextColor, slotTextSize, null, slotTextWeight, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composerImpl, 200064, 0, 131026
                )
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, labelVerticalPadding))
                // This is the fraction of the 10000 ms slot still left: 2500 ms gives 0.25 before
                // h0.f_2.A bounds the result with 0 and 1.
                val slotProgress = h0.f_2.A(getSlotTimeRemaining(slotMillisLeft) / 10000.0f, 0.0f, 1.0f)
                val progressModifier = androidx.compose.foundation.layout.c_2.g(
                    androidx.compose.foundation.layout.c_2.f(modifier), spacingSmall
                )
                val spacingTiny = 4f
                M0_2.b(
                    slotProgress, F4.a_2.k(progressModifier, y.e_2.b(spacingTiny)), Z.c0_2.c(4280191205L),
                    Z.c0_2.c(4293456380L), 0, composerImpl, 3456
                )
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, cardPadding))
                val inputText = userInput.value as String
                // The text field and the button share this guard with submitGuess and
                // checkAndSubmit. Nothing can be typed or submitted while a submission is in
                // flight or the result is shown.
                val inputEnabled = !getIsProcessing(isProcessing) && !getShowResult(showResult)
                val focusedBorder = Z.c0_2.c(4280191205L)
                val unfocusedBorder = Z.c0_2.c(4292273407L)
                val focusedContainer = Z.c0_2.c(4294310399L)
                val unfocusedContainer = Z.c0_2.c(4294310399L)
                val fieldColors: X1_2 = t0_2.c(
                    0L, 0L, focusedContainer, unfocusedContainer, 0L, focusedBorder, unfocusedBorder, 0L, composerImpl,
                    2147477455
                )
                val fieldShape: y.d_2 = y.e_2.b(spacingMedium)
                val keyboardOptions = T_2(0, 7, 23)
                composerImpl.a0(-540014235)
                // The keyboard action and the button action are rebuilt only when a callback
                // changed. Both capture the same nine states, so they behave alike.
                val doneKeysChanged = (if (finishBits == 256) 1 else 0) or (if (submitBits == 32) 1 else 0)
                var doneActionValue = composerImpl.P()
                if (doneKeysChanged != 0 || doneActionValue === empty) {
                    doneActionValue = KeyboardSubmitAction(
                        showResult, isProcessing, userInput, targetString, onSubmitResult, currentString, correctCount,
                        onGameFinished, slotMillisLeft
                    )
                    composerImpl.m0(doneActionValue)
                }
                val doneAction = doneActionValue as D4.c_2
                composerImpl.w()
                val keyboardActions = Q_2(62, doneAction)
                val fieldModifier = androidx.compose.foundation.layout.c_2.f(modifier)
                composerImpl.a0(-540015188)
                var valueChangeValue = composerImpl.P()
                if (valueChangeValue === empty) {
                    // The updater is remembered with no keys. userInput is also remembered for the
                    // whole call site, so it always writes to the live holder. Every edit is
                    // accepted as typed; length is not limited here.
                    valueChangeValue = StateUpdater(userInput, 6)
                    composerImpl.m0(valueChangeValue)
                }
                val onValueChange = valueChangeValue as D4.c_2
                composerImpl.w()
                A0_2.a(
                    inputText, onValueChange, fieldModifier, inputEnabled, false, null, null,
                    CopycatComposableSingletons.labelContent, null, null, null, null, null, false, null,
                    keyboardOptions, keyboardActions, true, 0, 0, null, fieldShape, fieldColors, composerImpl, 12583344,
                    12779520, 0, 1867632
                )
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacingLarge))
                val buttonEnabled = !getIsProcessing(isProcessing) && !getShowResult(showResult)
                val buttonColors: F.p_2 = F.q_2.a(Z.c0_2.c(4280191205L), 0L, 0L, composerImpl, 14)
                val buttonShape: y.d_2 = y.e_2.b(spacingMedium)
                val buttonModifier = androidx.compose.foundation.layout.c_2.g(
                    androidx.compose.foundation.layout.c_2.f(modifier), dividerHeight
                )
                composerImpl.a0(-540013987)
                val submitKeyChanged: Int = if (submitBits == 32) 1 else 0
                val buttonKeysChanged = submitKeyChanged or (if (finishBits != 256) 0 else 1)
                var clickActionValue = composerImpl.P()
                if (buttonKeysChanged != 0 || clickActionValue === empty) {
                    clickActionValue = SubmitButtonAction(
                        showResult, isProcessing, userInput, targetString, onSubmitResult, currentString, correctCount,
                        onGameFinished, slotMillisLeft
                    )
                    composerImpl.m0(clickActionValue)
                }
                val onClick = clickActionValue as D4.a_2
                composerImpl.w()
                n0_2.a(
                    onClick, buttonModifier, buttonEnabled, buttonShape, buttonColors, null, null, null, null,
                    CopycatComposableSingletons.buttonContent, composerImpl, 805306416, 480
                )
                // These four calls close the card column opened before the label box.
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacingLarge))
                val rulesModifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.a_2.c(
                        F4.a_2.k(androidx.compose.foundation.layout.c_2.f(modifier), y.e_2.b(spacingLarge)),
                        Z.c0_2.c(4292273407L)
                    ), 14f
                )
                composerImpl.a0(693286680)
                val startArrangement: s.f_2 = s.k_2.a
                val rulesPolicy: m0.L_2 = X_2.a(startArrangement, centerVertically, composerImpl)
                composerImpl.a0(-1323940314)
                val rulesHash = s_2.D(composerImpl)
                val rulesLocals: w0_2 = app.ui.model.C()
                val rulesFactory: o0.i_2 = o0.j_2.a()
                val rulesContent: P.b_2 = m0.a0_2.h(rulesModifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(rulesFactory)
                } else {
                    composerImpl.p0()
                }
                val rulesSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, rulesPolicy, composerImpl, rulesLocals)
                if (composerImpl.F() || composerImpl.P() != rulesHash) {
                    com.google.android.gms.internal.ads.b_2.r(rulesHash, composerImpl, rulesHash, rulesSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, rulesContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                val shieldPainter: c0.b_2 = R2.a_2.V(2131165283, composerImpl)
                val smallIconSize = 24f
                h0.f_2.d(
                    shieldPainter, "Rule Shield", androidx.compose.foundation.layout.c_2.l(modifier, smallIconSize),
                    null, null, 0.0f, null, composerImpl, 440, 120
                )
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.o(modifier, spacingMedium))
                composerImpl.a0(-483455358)
                val rulesTextPolicy: m0.L_2 = t_2.a(topArrangement, startAlignment, composerImpl)
                composerImpl.a0(-1323940314)
                val rulesTextHash = s_2.D(composerImpl)
                val rulesTextLocals: w0_2 = app.ui.model.C()
                val rulesTextFactory: o0.i_2 = o0.j_2.a()
                val rulesTextContent: P.b_2 = m0.a0_2.h(modifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(rulesTextFactory)
                } else {
                    composerImpl.p0()
                }
                val rulesTextSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, rulesTextPolicy, composerImpl, rulesTextLocals)
                if (composerImpl.F() || composerImpl.P() != rulesTextHash) {
                    com.google.android.gms.internal.ads.b_2.r(rulesTextHash, composerImpl, rulesTextHash, rulesTextSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, rulesTextContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                s2_2.b(
                    "Submit right or wrong \u2192 next string appears immediately.", null, Z.c0_2.c(4279903102L),
                    h0.f_2.R(11), null, B0.r_2.b(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl,
                    200070, 0, 131026
                )
                s2_2.b(
                    "No submit in 10 seconds \u2192 next string automatically.", null, Z.c0_2.c(4279903102L),
                    h0.f_2.R(11), null, B0.r_2.b(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl,
                    200070, 0, 131026
                )
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacingLarge))
                val helpModifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.a_2.c(
                        F4.a_2.k(androidx.compose.foundation.layout.c_2.f(modifier), y.e_2.b(spacingLarge)), v_2.a()
                    ), spacingLarge
                )
                composerImpl.a0(733328855)
                val helpPolicy: m0.L_2 = s.q_2.c(topStart, false, composerImpl)
                composerImpl.a0(-1323940314)
                val helpHash = s_2.D(composerImpl)
                val helpLocals: w0_2 = app.ui.model.C()
                val helpFactory: o0.i_2 = o0.j_2.a()
                val helpContent: P.b_2 = m0.a0_2.h(helpModifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(helpFactory)
                } else {
                    composerImpl.p0()
                }
                val helpSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, helpPolicy, composerImpl, helpLocals)
                if (composerImpl.F() || composerImpl.P() != helpHash) {
                    com.google.android.gms.internal.ads.b_2.r(helpHash, composerImpl, helpHash, helpSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, helpContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                // The box scope is kept for aligning the keyboard image inside the help box
                // further down.
                val boxScope = androidx.compose.foundation.layout.b_2.a
                composerImpl.a0(-483455358)
                val helpColumnPolicy: m0.L_2 = t_2.a(topArrangement, startAlignment, composerImpl)
                composerImpl.a0(-1323940314)
                val helpColumnHash = s_2.D(composerImpl)
                val helpColumnLocals: w0_2 = app.ui.model.C()
                val helpColumnFactory: o0.i_2 = o0.j_2.a()
                val helpColumnContent: P.b_2 = m0.a0_2.h(modifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(helpColumnFactory)
                } else {
                    composerImpl.p0()
                }
                val helpColumnSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, helpColumnPolicy, composerImpl, helpColumnLocals)
                if (composerImpl.F() || composerImpl.P() != helpColumnHash) {
                    com.google.android.gms.internal.ads.b_2.r(helpColumnHash, composerImpl, helpColumnHash, helpColumnSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, helpColumnContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                composerImpl.a0(693286680)
                val helpTitlePolicy: m0.L_2 = X_2.a(startArrangement, centerVertically, composerImpl)
                composerImpl.a0(-1323940314)
                val helpTitleHash = s_2.D(composerImpl)
                val helpTitleLocals: w0_2 = app.ui.model.C()
                val helpTitleFactory: o0.i_2 = o0.j_2.a()
                val helpTitleContent: P.b_2 = m0.a0_2.h(modifier)
                if (composerImpl.B() !is H.d_2) {
                    s_2.F()
                    throw NullPointerException()
                }
                composerImpl.d0()
                if (composerImpl.F()) {
                    composerImpl.o(helpTitleFactory)
                } else {
                    composerImpl.p0()
                }
                val helpTitleSetHash: o0.h_2 =
                    com.google.android.gms.internal.ads.b_2.p(composerImpl, helpTitlePolicy, composerImpl, helpTitleLocals)
                if (composerImpl.F() || composerImpl.P() != helpTitleHash) {
                    com.google.android.gms.internal.ads.b_2.r(helpTitleHash, composerImpl, helpTitleHash, helpTitleSetHash)
                }
                com.google.android.gms.internal.ads.b_2.s(0, helpTitleContent, P0_2.a(composerImpl), composerImpl, 2058660585)
                h0.f_2.d(
                    R2.a_2.V(2131165250, composerImpl), "Info",
                    androidx.compose.foundation.layout.c_2.l(modifier, smallIconSize), null, null, 0.0f, null,
                    composerImpl, 440, 120
                )
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.o(modifier, spacingSmall))
                s2_2.b(
                    "How to Play", null, Z.c0_2.c(4279903102L), h0.f_2.R(15), null, B0.r_2.a(), null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composerImpl, 200070, 0, 131026
                )
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacingMedium))
                val stepOneColor = Z.c0_2.c(4284246922L)
                val stepOneSize = h0.f_2.R(12)
                s2_2.b(
                    "1. 6 strings appear one by one, each for exactly 10 seconds.",
                    androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, spacingTiny, 7), stepOneColor,
                    stepOneSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3510, 0,
                    131056
                )
                val stepTwoColor = Z.c0_2.c(4284246922L)
                val stepTwoSize = h0.f_2.R(12)
                s2_2.b(
                    "2. Each string is 5 characters (mixed uppercase, lowercase, numbers).",
                    androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, spacingTiny, 7), stepTwoColor,
                    stepTwoSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3510, 0,
                    131056
                )
                val stepThreeColor = Z.c0_2.c(4284246922L)
                val stepThreeSize = h0.f_2.R(12)
                s2_2.b(
                    "3. Type the string exactly as shown and tap Submit.",
                    androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, spacingTiny, 7),
                    stepThreeColor, stepThreeSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composerImpl, 3510, 0, 131056
                )
                val stepFourColor = Z.c0_2.c(4284246922L)
                val stepFourSize = h0.f_2.R(12)
                s2_2.b(
                    "4. Submit right or wrong \u2192 next string appears immediately.",
                    androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, spacingTiny, 7), stepFourColor,
                    stepFourSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3510, 0,
                    131056
                )
                val stepFiveColor = Z.c0_2.c(4284246922L)
                val stepFiveSize = h0.f_2.R(12)
                s2_2.b(
                    "5. No submit in 10 seconds \u2192 next string appears automatically.",
                    androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, spacingTiny, 7), stepFiveColor,
                    stepFiveSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3510, 0,
                    131056
                )
                val stepSixColor = Z.c0_2.c(4284246922L)
                val stepSixSize = h0.f_2.R(12)
                s2_2.b(
                    "6. Early submit does not extend the next string's window.",
                    androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, spacingTiny, 7), stepSixColor,
                    stepSixSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3510, 0,
                    131056
                )
                val stepSeven = w0.c_2()
                stepSeven.b("7. 3 or more correct out of 6 = ")
                val stepSevenHighlight = Z.c0_2.c(4283215696L)
                val stepSevenWeight: B0.s_2 = B0.r_2.a()
                val stepSevenStyleIndex = stepSeven.e(
                    w0.v_2(
                        stepSevenHighlight, 0L, stepSevenWeight, null, null, null, null, 0L, null, null, null, 0L, null,
                        null, 65530
                    )
                )
                // As above, the pop runs even on failure, so only "PASS" carries the highlight
                // colour.
                try {
                    stepSeven.b("PASS")
                } finally {
                    stepSeven.d(stepSevenStyleIndex)
                }
                val stepSevenText: w0.e_2 = stepSeven.f()
                val stepSevenColor = Z.c0_2.c(4284246922L)
                val stepSevenSize = h0.f_2.R(12)
                s2_2.c(
                    stepSevenText, androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, spacingTiny, 7),
                    stepSevenColor, stepSevenSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    null, composerImpl, 3504, 0, 262128
                )
                val stepEight = w0.c_2()
                stepEight.b("8. Less than 3 correct = ")
                val stepEightHighlight = Z.c0_2.c(4292617766L)
                val stepEightWeight: B0.s_2 = B0.r_2.a()
                val stepEightStyleIndex = stepEight.e(
                    w0.v_2(
                        stepEightHighlight, 0L, stepEightWeight, null, null, null, null, 0L, null, null, null, 0L, null,
                        null, 65530
                    )
                )
                // As above, the pop runs even on failure, so only "FAIL" carries the highlight
                // colour.
                try {
                    stepEight.b("FAIL")
                } finally {
                    stepEight.d(stepEightStyleIndex)
                }
                s2_2.c(
                    stepEight.f(), null, Z.c0_2.c(4284246922L), h0.f_2.R(12), null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, null, composerImpl, 3456, 0, 262130
                )
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 70f))
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                h0.f_2.d(
                    R2.a_2.V(2131165251, composerImpl), "Keyboard",
                    boxScope.a(androidx.compose.foundation.layout.c_2.g(modifier, 90f), T.a_2.i), null, null, 0.0f,
                    null, composerImpl, 56, 120
                )
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                a.a_2.e(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacingLarge))
                // The last eight calls close the page column and then the root box opened at the
                // top.
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
                composerImpl.w()
                composerImpl.v()
                composerImpl.w()
                composerImpl.w()
            }
            val scope: H.C0_2? = composerImpl.x()
            if (scope != null) {
                // The restart scope re-invokes this screen with the same gameId, callbacks and
                // changed value.
                scope.d(B.a_2(changed, 7, gameId, onSubmitResult, onGameFinished))
            }
        }

        /**
         * These readers cast without checking, so a holder with another value type throws
         * ClassCastException.
         */
        @JvmStatic
        fun getTickPassCount(state: g0_2): Int {
            return (state.value as Number).toInt()
        }

        @JvmStatic
        fun getSlotTimeRemaining(state: g0_2): Long {
            return (state.value as Number).toLong()
        }

        @JvmStatic
        fun getShowResult(state: g0_2): Boolean {
            return state.value as Boolean
        }

        @JvmStatic
        fun getIsProcessing(state: g0_2): Boolean {
            return state.value as Boolean
        }

        @JvmStatic
        fun getTimerPulse(state: l1_2): Float {
            return (state.value as Number).toFloat()
        }

        @JvmStatic
        fun getTimeRemaining(state: g0_2): Int {
            return (state.value as Number).toInt()
        }

        @JvmStatic
        fun submitGuess(
            onSubmitResult: D4.f_2,
            showResult: g0_2,
            isProcessing: g0_2,
            currentString: g0_2,
            correctCount: g0_2,
            onGameFinished: GameResultHandler,
            targetString: g0_2,
            userInput: g0_2,
            slotMillisLeft: g0_2,
            correct: Boolean
        ) {
            // Calls are ignored while a result is shown or a submission is in flight. This is the
            // only check standing between a repeated tap or keyboard action and a second
            // onSubmitResult for the same string.
            if (!getShowResult(showResult) && !getIsProcessing(isProcessing)) {
                // This is set before onSubmitResult runs, so a call made from inside the callback
                // sees it and returns early. Nothing here clears it; ResultContinuation receives
                // the isProcessing state along with the others.
                isProcessing.value = true
                val isLastString: Boolean
                // currentString is 1-based, so string 6 is the last of six. Any value above 6 also
                // counts as last.
                if ((currentString.value as Number).toInt() >= 6) {
                    isLastString = true
                } else {
                    isLastString = false
                }
                // The first value is the total including this guess. With 2 correct so far, a
                // correct guess sends 3 and a wrong one sends 2. correctCount itself is not
                // updated here.
                onSubmitResult.invoke(
                    if (correct) (correctCount.value as Number).toInt() + 1 else (correctCount.value as Number).toInt(),
                    isLastString,
                    ResultContinuation(
                        isLastString, correctCount, onGameFinished, showResult, currentString, targetString, userInput,
                        slotMillisLeft, isProcessing
                    )
                )
            }
        }

        @JvmStatic
        fun invokeOnce(onGameFinished: GameResultHandler, showResult: g0_2, result: GameResult) {
            // showResult works as a one-way latch. It is set before the callback runs, so only the
            // first call that finds it false delivers a result, even if onGameFinished calls back
            // in here.
            if (!getShowResult(showResult)) {
                showResult.value = true
                onGameFinished.invoke(result)
            }
        }

        @JvmStatic
        fun checkAndSubmit(
            showResult: g0_2,
            isProcessing: g0_2,
            userInput: g0_2,
            targetString: g0_2,
            onSubmitResult: D4.f_2,
            currentString: g0_2,
            correctCount: g0_2,
            onGameFinished: GameResultHandler,
            slotMillisLeft: g0_2
        ) {
            // Both sides are trimmed, so leading or trailing spaces never cost a point. The
            // comparison is still case-sensitive: with target "AbC23", " AbC23 " is correct and
            // "abc23" is not.
            if (!getShowResult(showResult) && !(isProcessing.value as Boolean)) {
                submitGuess(
                    onSubmitResult, showResult, isProcessing, currentString, correctCount, onGameFinished, targetString,
                    userInput, slotMillisLeft,
                    (userInput.value as String).trim() == (targetString.value as String).trim()
                )
            }
        }

    }
}
