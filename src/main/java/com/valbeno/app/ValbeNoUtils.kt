/*
 * Draws the signed-in dashboard: an alarms tab, a leaderboard tab and a profile tab behind a
 * bottom bar, plus error and delete-confirmation dialogs. DashboardScreen reads route, alarms and
 * errorMessage from DashboardViewModel and keeps tab and pendingDelete as local state. User
 * actions go back to the view model through logout, toggleAlarm, ClearErrorLambda and
 * DispatchLambda2. BottomNavBar draws one BottomNavTab per label, and the overloads that take a
 * composer let lambda classes call these composables. Once logout sets the route to
 * DashboardSignedOutRoute, the screen calls onLogout.
 */
package com.valbeno.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Leaderboard
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.alarm.events.AlarmListAction
import app.alarm.events.DispatchLambda2
import app.compose.theme.composeWith
import theme.AlarmColors
import app.profile.ProfileScreen
import app.util2.LeaderboardScreen
import com.valbeno.app.DashboardScreenKt.NAVY
import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.launch

/** The dashboard screen (route dashboard_screen) and its bottom navigation. */
object ValbeNoUtils {

    const val zeroValue = 0

    /**
     * Both colors are read once from AlarmColors when this object is first used. They style the
     * error text and the empty-list hint.
     */
    private val secondaryTextColor = AlarmColors.secondaryTextColor
    private val tertiaryTextColor = AlarmColors.tertiaryTextColor

    /**
     * The signed-in user's alarms with on/off switches, delete with confirmation, add alarm and
     * logout; the bottom bar switches to the leaderboard and profile tabs.
     */
    @Composable
    fun DashboardScreen(viewModel: DashboardViewModel? = null, onLogout: () -> Unit, onAddAlarm: () -> Unit) {
        // A passed viewModel is used as is; otherwise Hilt supplies one from the current
        // ViewModelStoreOwner.
        val vm = viewModel ?: hiltViewModel<DashboardViewModel>()
        val route by vm.uiState.collectAsState()
        val alarms by vm.alarms.collectAsState()
        val error by vm.errorMessage.collectAsState()
        // pendingDelete uses plain remember, so a pending delete dialog is lost if the activity is
        // recreated. tab uses rememberSaveable and survives recreation.
        val pendingDelete = remember { mutableStateOf<Alarm?>(null) }
        // tab holds 0, 1 or 2, matching the label order in BottomNavBar.
        var tab by rememberSaveable { mutableIntStateOf(0) }
        // This scope is cancelled when DashboardScreen leaves composition, which also cancels a
        // logout started from it.
        val scope = rememberCoroutineScope()

        // The Unit key runs this once each time the screen enters composition, not on
        // recompositions.
        LaunchedEffect(Unit) { ResetStateEffect(vm, null).invoke(this) }
        // No user (DashboardSignedOutRoute) leads back to sign-in.
        LaunchedEffect(route) { if (route is DashboardSignedOutRoute) onLogout() }

        Column(modifier = Modifier.fillMaxSize().background(Color(0xFFE8F1FC))) {
            // weight(1f) gives the tab content all the height that the bottom bar leaves.
            Box(modifier = Modifier.weight(1f)) {
                // Any tab value other than 1 or 2 shows the alarms list.
                when (tab) {
                    // Back from the leaderboard simply returns to the alarms tab.
                    1 -> LeaderboardScreen(onBack = { tab = 0 })
                    // The profile backs out only once there is no user (its Log Out, or no user id):
                    // the dashboard's own logout then leads to sign-in.
                    2 -> ProfileScreen(hiltViewModel(), onBack = { tab = 0; scope.launch { logout(vm) } })
                    else -> {
                        Column(modifier = Modifier.fillMaxSize()) {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 8.dp, top = 20.dp, bottom = 8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text("My Alarms", color = NAVY, fontSize = 26.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                                // Logout sets the route to DashboardSignedOutRoute, and the route
                                // effect above then calls onLogout.
                                IconButton(onClick = { scope.launch { logout(vm) } }) {
                                    Icon(Icons.Filled.ExitToApp, contentDescription = "Logout", tint = NAVY)
                                }
                            }
                            // An empty list shows a hint instead of a LazyColumn, so no rows and
                            // no bottom spacer are composed.
                            if (alarms.isEmpty()) {
                                Column(
                                    modifier = Modifier.fillMaxSize().padding(32.dp),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text("No alarms yet", color = NAVY, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                                    Spacer(Modifier.height(8.dp))
                                    Text("Tap + to add your first alarm", color = tertiaryTextColor, fontSize = 14.sp)
                                }
                            } else {
                                // rows is the item body for each index. Its delete callback only
                                // stores the alarm in pendingDelete, so deletion waits for the
                                // confirm dialog below. Toggles run in viewModelScope, so they
                                // continue if the screen leaves composition.
                                val rows = AlarmListLambda(alarms, { pendingDelete.value = it }) { alarm, enabled ->
                                    vm.viewModelScope.launch { toggleAlarm(vm, alarm, enabled) }
                                }
                                // keys supplies each item's key and types its content type for the
                                // LazyColumn below.
                                val keys = AlarmListAction(4, alarms)
                                val types = AlarmListAction(5, alarms)
                                LazyColumn(modifier = Modifier.fillMaxSize()) {
                                    // Keys let Compose keep each row's state with its alarm when
                                    // the list changes. A null key throws NullPointerException
                                    // through !!.
                                    items(alarms.size, key = { keys(it)!! }, contentType = { types(it) }) { index ->
                                        rows.invoke(this, index, currentComposer, 0)
                                    }
                                    // One extra item after the alarms, drawn by
                                    // ScreenKeys.bottomSpacer.
                                    item { ScreenKeys.bottomSpacer.invoke(this, currentComposer, 0) }
                                }
                            }
                        }
                        // The button comes after the list inside the Box, so it draws above the
                        // list at the bottom-right corner. It appears only on the alarms tab.
                        DashboardScreenKt.AddAlarmButton(
                            onClick = onAddAlarm,
                            modifier = Modifier.align(Alignment.BottomEnd).padding(24.dp)
                        )
                    }
                }
            }
            // Tapping a tab writes its index into tab; for example, Profile sets tab to 2.
            BottomNavBar(tab) { tab = it }
        }

        // The dialog shows while errorMessage holds a value, and both OK and dismissal call clear.
        if (error != null) {
            // remember(vm) builds clear once per view model instead of on every recomposition.
            val clear = remember(vm) { ClearErrorLambda(vm, 0) }
            // error is a delegated property, so it cannot be smart-cast inside the text lambda; ?:
            // supplies an empty String instead.
            AlertDialog(
                onDismissRequest = clear,
                confirmButton = {
                    TextButton(onClick = clear) { ScreenKeys.okButton.invoke(this, currentComposer, 0) }
                },
                text = { Text(error ?: "", color = secondaryTextColor) },
                containerColor = Color.White
            )
        }

        // Shown while an alarm is pending delete. Cancel and dismissal reset pendingDelete to
        // null, which hides the dialog.
        if (pendingDelete.value != null) {
            // delete is built once per view model with pendingDelete, and only the confirm button
            // invokes it.
            val delete = remember(vm) { DispatchLambda2(13, vm, pendingDelete) }
            AlertDialog(
                onDismissRequest = { pendingDelete.value = null },
                title = { ScreenKeys.deleteAlarmTitle.invoke(currentComposer, 0) },
                text = { ScreenKeys.deleteAlarmMessage.invoke(currentComposer, 0) },
                confirmButton = {
                    TextButton(onClick = { delete.invoke() }) { ScreenKeys.deleteButton.invoke(this, currentComposer, 0) }
                },
                dismissButton = {
                    TextButton(onClick = { pendingDelete.value = null }) { ScreenKeys.cancelButton.invoke(this, currentComposer, 0) }
                },
                containerColor = Color.White
            )
        }
    }

    /** One tab of the bottom bar: its icon and label, faded when not selected. */
    @Composable
    fun BottomNavTab(index: Int, selectedAlpha: Float, unselectedAlpha: Float, label: String, selected: Boolean, onClick: () -> Unit) {
        // Index 1 picks the leaderboard icon and index 2 the profile icon; every other index gets
        // the alarm icon.
        val icon: ImageVector = when (index) {
            1 -> Icons.Filled.Leaderboard
            2 -> Icons.Filled.Person
            else -> Icons.Filled.Alarm
        }
        // alpha comes after clickable and padding, so the whole tab fades, padding included. For
        // example, BottomNavBar's 0.5 draws unselected tabs at half opacity.
        Column(
            modifier = Modifier.clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 8.dp)
                .alpha(if (selected) selectedAlpha else unselectedAlpha),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(icon, contentDescription = label, tint = NAVY)
            // The selected label is also bold, so selection does not rely on opacity alone.
            Text(label, color = NAVY, fontSize = 12.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
        }
    }

    /** BottomNavTab as BottomNavTabLambda, its compiled restart body, calls it: with the composer. */
    @JvmName("bottomNavTabWithComposer")
    fun BottomNavTab(index: Int, selectedAlpha: Float, unselectedAlpha: Float, label: String, selected: Boolean, onClick: () -> Unit, composer: Composer?, changed: Int) =
        composeWith(composer!!) { BottomNavTab(index, selectedAlpha, unselectedAlpha, label, selected, onClick) }

    /** The dashboard as DashboardScreenLambda, its compiled restart body, calls it: with the composer. */
    @JvmName("dashboardScreenWithComposer")
    fun DashboardScreen(viewModel: DashboardViewModel?, onLogout: () -> Unit, onAddAlarm: () -> Unit, composer: Composer?, changed: Int) =
        composeWith(composer!!) { DashboardScreen(viewModel, onLogout, onAddAlarm) }

    /**
     * Lays three tabs across the full width with equal space between them. For example, selected 2
     * draws Profile bold at full opacity and the other two at 0.5.
     */
    @Composable
    fun BottomNavBar(selected: Int, onSelect: (Int) -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // A tab's index is its position in this list, which is the value written to tab.
            listOf("Alarms", "Leaderboard", "Profile").forEachIndexed { index, label ->
                BottomNavTabLambda(index, 1f, 0.5f, label, selected == index, { onSelect(index) }, 0).invoke(currentComposer, 0)
            }
        }
    }
}
