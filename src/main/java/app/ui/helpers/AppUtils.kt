package app.ui.helpers

import app.alarm.events.ContextActionLambda
import app.alarm.events.DispatchLambda2
import app.alarm.events.ScreenRestartLambda

import app.compose.theme.ProgressIndicator
import app.compose.theme.Text


import app.actions.Applier
import app.actions.ComposeChildrenBlock
import app.actions.Composer
import app.actions.ComposerImpl
import app.actions.RuntimeHelpers


import common.NullChecks

import format.ReferenceDispatcher



import android.content.Context

import androidx.compose.foundation.Background
import androidx.compose.foundation.layout.Sizes

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.google.android.gms.internal.ads.ComposeOutlines
import com.valbeno.app.NavigationLambda
import com.valbeno.app.AlarmReferenceLambda
import com.valbeno.app.PreviewLambda
import com.valbeno.app.StartDestinationLambda
import com.valbeno.domain.model.Alarm


import app.game.GameRunnerViewModel
import app.game.GamePhase
import app.game.GameUiState

import app.game2.AscendingOrderGames
import app.game2.FourArgReference
import app.game2.GameRefAdapter
import app.game2.InactivityTimerCoroutine
import app.game2.StartSessionContinuation
import app.game2.CollectFlowContinuation
import app.game2.NoOpLambda

import java.util.Arrays

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow

import motion.GroupEnds

import layout.LayoutCoordinatesUtil


import node.UiNodeSetters



import layouts.Arrangements
import layouts.BoxLayouts
import layouts.ColumnLayouts


import navigation.Navigator
import navigation.RememberedList


import app.ui.util.Alignments
import app.ui.util.Modifier

import callbacks.ActionLambda
import extras.Helpers
import fonts.FontWeight
import fonts.HostBuilderLambda
import graphics.Colors
import misc.MiscHelpers
import owners.ViewModelStoreOwnerLocal
import platform.PlatformLocals
import saver.NavSaver
import savers.SaverLambda
import screens.ScreenFunctions
import shared.SharedHelpers
import state.SaverDefaults
import tools.ToolHelpers
import ui.NavHosts
import widgets.Widgets

abstract class AppUtils {

    companion object {


        /**
         * Merges [str1] and [str2] by alternating characters.
         * - If [str1].length == [str2].length: result = str1[0], str2[0], str1[1], str2[1], ...
         * - If [str1].length == [str2].length + 1: the last char of [str1] ends the result
         *   - e.g., interleave("abc", "de") → "adbec"
         * - Otherwise throws IllegalArgumentException.
         */
        @JvmStatic
        fun interleave(str1: String, str2: String): String {
            val diff = str1.length - str2.length
            if (diff !in 0..1) throw IllegalArgumentException("Invalid input received")
            return buildString(str1.length + str2.length) {
                for (i in str1.indices) {
                    append(str1[i])
                    // This only guards the last index when str1 is one character longer; for equal
                    // lengths it is always true.
                    if (str2.length > i) {
                        append(str2[i])
                    }
                }
            }
        }


        @JvmStatic
        fun formatOneDecimal(f: Float): String {
            val i1 = Math.max(1, 0)
            // i1 is 1, so the scale factor is 10 and one decimal place is kept.
            val f1 = 10.0.pow(i1.toDouble()).toFloat()
            val f2 = f * f1
            val truncated = f2.toInt()
            // Halves round up for positive input: 1.26 gives 12.6, then 13, then 1.3. For negative
            // input the fraction is never at least 0.5, so -1.26 gives -1.2.
            val rounded = (if (f2 - truncated >= 0.5f) truncated + 1 else truncated) / f1

            return if (i1 > 0) {
                // Float.toString gives "2.0" for 2 and switches to exponent form from 1.0E7.
                rounded.toString()
            } else {
                rounded.toInt().toString()
            }
        }



        // Returns the value (1..3) whose ordinal is i1, or 1 when none matches.
        @JvmStatic
        fun resultFromOrdinal(i1: Int): Int {
            // Example: 0 gives 1 and 2 gives 3, while any value outside 0..2 gives 1.
            val iss = intArrayOf(1, 2, 3)

            for (i2 in 0 until iss.size) {
                val i3 = iss[i2]
                if (i3 - 1 == i1) {
                    return i3
                }
            }
            return 1
        }

        @JvmStatic
        fun GameScreen(s1: String, d1: GameRunnerViewModel?, j: ActionLambda, m: Composer, i1: Int) {
            val r = m as ComposerImpl
            r.startRestartGroup(1929234448)
            // Bits of i2 record which arguments changed since the last composition.
            var i2 = (if ((i1 and 0xe) == 0) (if (r.changed(s1)) 4 else 2) or i1 else i1) or 0x10
            if ((i1 and 0x380) == 0) {
                i2 = i2 or (if (r.changedInstance(j)) 256 else 128)
            }
            var d2: GameRunnerViewModel?
            if ((i2 and 0x2db) == 146 && r.getSkipping()) {
                r.skipToGroupEnd()
                d2 = d1
            } else {
                r.startDefaults()
                val i3: Int
                if ((i1 and 1) != 0 && !r.getDefaultsInvalid()) {
                    r.skipToGroupEnd()
                    i3 = i2 and 0x70.inv()
                    d2 = d1
                } else {
                    r.startReplaceableGroup(1890788296)
                    // The view model comes from the nearest ViewModelStoreOwner, and composition
                    // throws when there is none.
                    val t0 = ViewModelStoreOwnerLocal.current(r)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val n0 = SharedHelpers.createViewModelFactory(t0, r)
                    r.startReplaceableGroup(1729797275)
                    val c = if (t0 is HasDefaultViewModelProviderFactory) t0.defaultViewModelCreationExtras else CreationExtras.Empty
                    val i0 = viewModelOf(GameRunnerViewModel::class.java, t0, n0, c, r)
                    r.end(false)
                    r.end(false)
                    d2 = i0 as GameRunnerViewModel
                    i3 = i2 and 0x70.inv()
                }
                r.endDefaults()
                ScreenFunctions.backHandler(true, NoOpLambda.instance, r, 54)
                val uiState = RuntimeHelpers.collectAsState(d2!!.uiState, r)
                val b1 = PlatformLocals.localContext
                val context = r.consume(b1) as Context
                var l: GamePhase? = null
                // s1 is passed as the effect key, so the session start is tied to the value of s1.
                RuntimeHelpers.launchedEffect(StartSessionContinuation(d2, s1, null), r, s1)
                val b2 = true
                RuntimeHelpers.launchedEffect(CollectFlowContinuation(d2, context, j, null), r, b2)
                when ((uiState.value as GameUiState).phase.ordinal) {
                    0 -> {
                        // Loading indicator with a status text.
                        r.startReplaceableGroup(980014561)
                        val j1 = Modifier.Companion
                        val m1 = Background.background(Sizes.fillMaxSize(j1, 1.0f),
                            Colors.color(4293456380L), Colors.rectangleShape)
                        val f = Alignments.center
                        r.startReplaceableGroup(733328855)
                        val boxPolicy = BoxLayouts.rememberBoxMeasurePolicy(f, false, r)
                        r.startReplaceableGroup(-1323940314)
                        val i4 = r.compoundKeyHash
                        val w0 = r.currentCompositionLocalMap()
                        val b3 = UiNodeSetters.nodeConstructor
                        val b = LayoutCoordinatesUtil.materializerOf(m1)
                        val z1 = r.applier is Applier
                        if (!z1) {
                            RuntimeHelpers.invalidApplier()
                        }
                        r.startReusableNode()
                        if (r.inserting) {
                            r.createNode(b3)
                        } else {
                            r.useNode()
                        }
                        val f1 = UiNodeSetters.setMeasurePolicy
                        RuntimeHelpers.updaterSet(f1, r, boxPolicy)
                        val e1 = UiNodeSetters.setResolvedCompositionLocals
                        RuntimeHelpers.updaterSet(e1, r, w0)
                        val g1 = UiNodeSetters.setCompositeKeyHash
                        if (r.inserting || r.rememberedValue() != i4) {
                            ComposeOutlines.applyKeyHash(i4, r, i4, g1)
                        }
                        ComposeOutlines.materialize(0, b, ComposeChildrenBlock(r), r, 2058660585)
                        val n2 = Alignments.centerHorizontally
                        r.startReplaceableGroup(-483455358)
                        val columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.top, n2, r)
                        r.startReplaceableGroup(-1323940314)
                        val i5 = r.compoundKeyHash
                        val w01 = r.currentCompositionLocalMap()
                        val b4 = LayoutCoordinatesUtil.materializerOf(j1)
                        if (!z1) {
                            RuntimeHelpers.invalidApplier()
                        }
                        r.startReusableNode()
                        if (r.inserting) {
                            r.createNode(b3)
                        } else {
                            r.useNode()
                        }
                        RuntimeHelpers.updaterSet(f1, r, columnPolicy)
                        RuntimeHelpers.updaterSet(e1, r, w01)
                        if (r.inserting || r.rememberedValue() != i5) {
                            ComposeOutlines.applyKeyHash(i5, r, i5, g1)
                        }
                        ComposeOutlines.materialize(0, b4, ComposeChildrenBlock(r), r, 2058660585)
                        ProgressIndicator.circular(null, Colors.color(4279916251L), 0.0f, 0L, 0, r, 48, 29)
                        Widgets.spacer(r, Sizes.height(j1, 16f))
                        // The status text depends only on whether the game list is still empty.
                        val s2 = if ((uiState.value as GameUiState).games.isEmpty()) "Creating Game Session..." else "Saving progress..."
                        val c3 = Colors.color(4279903102L)
                        val fontSize = Helpers.sp(16)
                        Text.text(s2, null, c3, fontSize, null, FontWeight.semiBold, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, r, 200064, 0, 131026)
                        GroupEnds.endGroups(r, false, true, false, false)
                        GroupEnds.endGroups(r, false, true, false, false)
                        r.end(false)
                    }
                    1 -> {
                        r.startReplaceableGroup(980015379)
                        val value = uiState.value as GameUiState
                        val e1 = value.games
                        val size = e1.size
                        val f = value.currentGameIndex
                        // An index outside the games list leaves l null, so nothing is shown for
                        // this phase.
                        if (f >= 0 && f < size) {
                            l = e1[f] as GamePhase
                        }
                        if (l != null) {
                            when (l.ordinal) {
                                0 -> {
                                    r.startReplaceableGroup(980015531)
                                    SharedHelpers.reactionGame(ReferenceDispatcher(1, d2, GameRunnerViewModel::class.java,
                                        "reportGameResult", "reportGameResult(Lcom/valbeno/games/GameResult;)V", 0, 11), r, 0)
                                    r.end(false)
                                }
                                1, 2 -> {
                                    r.startReplaceableGroup(980015651)
                                    MiscHelpers.stroopGame((uiState.value as GameUiState).config,
                                        FourArgReference(4, d2, GameRunnerViewModel::class.java, "updateStroopStreak",
                                            "updateStroopStreak(IZZLkotlin/jvm/functions/Function1;)V", 0, 1),
                                        ReferenceDispatcher(1, d2, GameRunnerViewModel::class.java, "reportGameResult",
                                            "reportGameResult(Lcom/valbeno/games/GameResult;)V", 0, 12), r, 0)
                                    r.end(false)
                                }
                                3 -> {
                                    r.startReplaceableGroup(980015928)
                                    ToolHelpers.towerBuilderGame((uiState.value as GameUiState).config,
                                        FourArgReference(4, d2, GameRunnerViewModel::class.java, "updateTowerBuilderStreak",
                                            "updateTowerBuilderStreak(IZZLkotlin/jvm/functions/Function1;)V", 0, 2),
                                        ReferenceDispatcher(1, d2, GameRunnerViewModel::class.java, "reportGameResult",
                                            "reportGameResult(Lcom/valbeno/games/GameResult;)V", 0, 13), r, 0)
                                    r.end(false)
                                }
                                4 -> {
                                    r.startReplaceableGroup(980016214)
                                    AscendingOrderGames.ascendingOrderGame((uiState.value as GameUiState).config,
                                        (uiState.value as GameUiState).ascendingOrderState,
                                        AlarmReferenceLambda(2, d2, GameRunnerViewModel::class.java, "updateAscendingOrderWrongTap",
                                            "updateAscendingOrderWrongTap(II)V", 0, 2),
                                        FourArgReference(4, d2, GameRunnerViewModel::class.java, "updateAscendingOrderPenaltyBubble",
                                            "updateAscendingOrderPenaltyBubble(IILjava/util/List;Ljava/util/List;)V", 0, 0),
                                        ReferenceDispatcher(1, d2, GameRunnerViewModel::class.java, "reportGameResult",
                                            "reportGameResult(Lcom/valbeno/games/GameResult;)V", 0, 8), r, 0)
                                    r.end(false)
                                }
                                5 -> {
                                    r.startReplaceableGroup(980016643)
                                    ScreenFunctions.copycatGame((uiState.value as GameUiState).config,
                                        GameRefAdapter(3, 0, GameRunnerViewModel::class.java, d2, "updateCopycatCorrectCount",
                                            "updateCopycatCorrectCount(IZLkotlin/jvm/functions/Function1;)V"),
                                        ReferenceDispatcher(1, d2, GameRunnerViewModel::class.java, "reportGameResult",
                                            "reportGameResult(Lcom/valbeno/games/GameResult;)V", 0, 9), r, 0)
                                    r.end(false)
                                }
                                else -> {
                                    // Unknown ordinals still open and close a group, which keeps
                                    // the group structure the same across recompositions.
                                    r.startReplaceableGroup(980016900)
                                    r.end(false)
                                }
                            }
                        }
                        r.end(false)
                    }
                    2 -> {
                        r.startReplaceableGroup(980016969)
                        NullChecks.summaryScreen((uiState.value as GameUiState).score, (uiState.value as GameUiState).maxScore,
                            (uiState.value as GameUiState).resultEntries, j, r, (i3 shl 3) and 0x1c00)
                        r.end(false)
                    }
                    3 -> {
                        r.startReplaceableGroup(980017304)
                        val context1 = r.consume(b1) as Context
                        val a1 = Unit
                        // Unit is passed as the key, so the inactivity timer is tied to this phase
                        // being in composition.
                        RuntimeHelpers.launchedEffect(InactivityTimerCoroutine(d2, context1, null), r, a1)
                        Widgets.recoveryScreen((uiState.value as GameUiState).recoveryState,
                            ContextActionLambda(16, context1, d2), ActionLambda(d2, 29), r, 0)
                        r.end(false)
                    }
                    4 -> {
                        r.startReplaceableGroup(980018370)
                        Helpers.colorTapGame((uiState.value as GameUiState).config, (uiState.value as GameUiState).colorTapState,
                            ReferenceDispatcher(1, d2, GameRunnerViewModel::class.java, "completeColorTapRecoveryGame",
                                "completeColorTapRecoveryGame(Ljava/util/List;)V", 0, 10),
                            DispatchLambda2(17, d2, context), null, r, 64)
                        r.end(false)
                    }
                    else -> {
                        r.startReplaceableGroup(980018680)
                        r.end(false)
                    }
                }
            }
            val c0 = r.endRestartGroup()
            if (c0 != null) {
                // On recomposition the screen is called again with the same arguments it received
                // here.
                c0.block = ScreenRestartLambda(i1, 8, s1, d2, j)
            }
        }


        @JvmStatic
        fun AppNavigation(i1: Int, m: Composer) {
            val r = m as ComposerImpl
            r.startRestartGroup(2082892397)
            // Without changed bits and with skipping allowed, the navigation host is not rebuilt.
            if (i1 == 0 && r.getSkipping()) {
                r.skipToGroupEnd()
            } else {
                val navigators = arrayOfNulls<Navigator>(0)
                r.startReplaceableGroup(-312215566)
                val context = r.consume(PlatformLocals.localContext) as Context
                // An empty inputs array is passed, so no input value forces the saved controller
                // to be recreated.
                val os = Arrays.copyOf(navigators, 0)
                val saver = NavSaver.instance
                val navigationLambda = NavigationLambda(context, 1)
                val defaultSaver = SaverDefaults.autoSaver
                val controller = MiscHelpers.rememberSaveable(os, SaverLambda(10, saver, navigationLambda),
                    StartDestinationLambda(context, 2), r, 4) as RememberedList
                r.end(false)
                NavHosts.navHost(controller, null, null, null, null, null, null, null, HostBuilderLambda(controller, 19), r, 8)
            }
            val c0 = r.endRestartGroup()
            if (c0 != null) {
                c0.block = PreviewLambda(i1, 0)
            }
        }


        @JvmStatic
        fun findAlarmConflict(
            hour: Int,
            minute: Int,
            isAm: Boolean,
            activeAlarms: List<Alarm>,
            editingAlarmId: String?
        ): Triple<Boolean, String?, String?> {
            val daysPeriod = toMinutesOfDay(hour, minute, isAm)
            // The alarm being edited and every inactive alarm are left out of the comparison.
            val others = activeAlarms.filter { !(it.isActive && it.id == editingAlarmId) && it.isActive }
            if (others.isEmpty()) return Triple(false, null, null)
            // Distance is measured around the clock. 23:55 (1435) and 00:03 (3) are 8 minutes
            // apart, which counts as a conflict.
            val overlapping = others.any { min(abs(daysPeriod - toMinutesOfDay(it.hour, it.minute, it.isAm)), 1440 - abs(daysPeriod - toMinutesOfDay(it.hour, it.minute, it.isAm))) < 10 }
            if (!overlapping) return Triple(false, null, null)
            var shift = 1
            // Looks for the nearest earlier minute that is at least 10 minutes from every other
            // alarm. If no minute qualifies, shift ends at 1440, which maps back to the same time.
            while (shift < 1440) {
                val a = ((daysPeriod - shift) % 1440 + 1440) % 1440
                if (!others.conflictsWith(a)) break else shift++
            }
            var shiftLater = 1
            while (shiftLater < 1440) {
                val b = (daysPeriod + shiftLater) % 1440
                if (!others.conflictsWith(b)) break else shiftLater++
            }
            // Example: at 7:00 AM (420) with another alarm at 7:05 AM, shift is 5 and shiftLater
            // is 15, so the suggestions are 6:55 AM and 7:15 AM.
            return Triple(true, formatMinutesAsTime((daysPeriod - shift + 1440) % 1440), formatMinutesAsTime((daysPeriod + shiftLater) % 1440))
        }

        // True when an alarm lies less than 10 minutes (circularly) from the given minute of day.
        private fun List<Alarm>.conflictsWith(minutes: Int): Boolean =
            any { abs(minutes - toMinutesOfDay(it.hour, it.minute, it.isAm)).let { d -> min(d, 1440 - d) < 10 } }


        @JvmStatic
        fun formatMinutesAsTime(i1In: Int): String {
            // Negative and large inputs wrap first: -30 gives 11:30 PM, 0 gives 12:00 AM and 720
            // gives 12:00 PM.
            val i = (i1In % 1440 + 1440) % 1440
            var i2 = i / 60
            val i3 = i % 60
            val z1 = i2 < 12
            i2 = if (i2 == 0) 12 else if (i2 > 12) i2 - 12 else i2
            val s1 = if (z1) "AM" else "PM"
            // String.format uses the default locale, so the digits can differ from ASCII digits.
            return String.format("%d:%02d %s", *arrayOf<Any>(i2, i3, s1))
        }

        @JvmStatic
        fun toMinutesOfDay(hour: Int, minute: Int, isAm: Boolean): Int {
            var hour24 = hour
            // 12 AM gives 0, 12 PM gives 720 and 7 PM gives 1140. An hour of 12 or more with isAm
            // false stays unchanged, so 13 PM gives 780. 13 AM gives 60.
            if (hour24 < 12 || isAm) {
                if (hour24 >= 12 && isAm) {
                    hour24 = if (hour24 != 12) hour24 - 12 else 0
                } else if (!isAm) {
                    hour24 = if (hour24 == 12) 12 else hour24 + 12
                } else if (hour24 == 12) {
                    hour24 = 0
                }
            }
            // The minute is not range-checked, so a minute of 75 adds past the hour.
            return hour24 % 24 * 60 + minute
        }

    }
}
