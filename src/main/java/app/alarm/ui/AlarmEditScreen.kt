/*
 * Builds the add-alarm form from AlarmViewModel's UI state and sends every edit back through the
 * view model. Hour and minute come from snapping wheels that report the centred index, and AM/PM
 * from two toggle buttons. Label, voice switch and voice text use text fields. Save only works
 * while nothing is loading, and an effect keyed on isAlarmSaved runs GoBackWhenSaved. Conflict and
 * error messages share one dialog. On S and later, a missing exact-alarm permission opens a second
 * dialog whose button dispatches case 4 of DispatchLambda2.
 */
package app.alarm.ui

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.alarm.events.DispatchLambda2
import kotlinx.coroutines.CoroutineScope

/** The add-alarm screen (route add_alarm_screen), under the name its route table calls. */
object AlarmEditScreenKt {

    /**
     * Dark blue used for the title, the wheel separator, the selected AM/PM fill and the Save
     * button.
     */
    private val titleColor = Color(0xFF0F2552)

    /**
     * Hour and minute wheels, AM/PM, label, voice alarm with its text, and Save Alarm; a saved
     * alarm goes back. Without the exact-alarm permission a dialog points to its settings page.
     */
    @Composable
    fun AlarmEditScreen(onBack: () -> Unit, viewModel: AlarmViewModel? = null) {
        val vm = viewModel ?: hiltViewModel<AlarmViewModel>()
        val uiState = vm.uiState.collectAsState()
        val state = uiState.value
        val context = LocalContext.current
        // Computed on first composition only. The SDK check comes first because
        // canScheduleExactAlarms needs S, so below S the flag starts false. Afterwards it changes
        // only through the dialog's handlers and DispatchLambda2, which receives this state.
        val showPermission = remember {
            mutableStateOf(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    !(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()
            )
        }
        // Rebuilt only when onBack or the state object changes, so the effect below gets a stable
        // block.
        val backWhenSaved = remember(onBack, uiState) { GoBackWhenSaved(onBack, uiState, null) }
        // The effect restarts each time isAlarmSaved changes, running the block again with the
        // current uiState.
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(state.isAlarmSaved, block = backWhenSaved as suspend CoroutineScope.() -> Unit)

        Column(
            modifier = Modifier.fillMaxSize().background(Color(0xFFE8F1FC)).verticalScroll(rememberScrollState()).padding(20.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { OverlayLambdaCache.backArrowIcon.invoke(currentComposer, 0) }
                Text("Add Alarm", color = titleColor, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The wheel works with zero-based indices while hours run from 1 to 12, so hour 7
                // is index 6 and index 6 shows "7".
                Wheel(values = (1..12).map { it.toString() }, selected = state.hour - 1, onSelected = StepChangeLambda(vm, uiState, 0))
                Text(":", color = titleColor, fontSize = 36.sp, fontWeight = FontWeight.Bold)
                // Minutes match their indices and are padded to two digits, so index 5 shows "05".
                Wheel(values = (0..59).map { it.toString().padStart(2, '0') }, selected = state.minute, onSelected = StepChangeLambda(vm, uiState, 1))
                Spacer(Modifier.width(12.dp))
                Column {
                    // Exactly one of the two buttons looks selected, because both read the single
                    // isAm flag.
                    AmPmButton("AM", state.isAm, ToggleLambda(vm, uiState, 0))
                    Spacer(Modifier.height(8.dp))
                    AmPmButton("PM", !state.isAm, ToggleLambda(vm, uiState, 1))
                }
            }
            Spacer(Modifier.height(16.dp))
            OutlinedTextField(
                value = state.label,
                onValueChange = vm::updateLabel,
                label = { OverlayLambdaCache.alarmLabelText.invoke(currentComposer, 0) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Voice Alarm", color = titleColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                Switch(checked = state.isVoiceAlarm, onCheckedChange = vm::updateVoiceAlarm)
            }
            if (state.isVoiceAlarm) {
                OutlinedTextField(
                    value = state.ttsMessage,
                    onValueChange = vm::updateTtsMessage,
                    label = { Text("Voice Message") },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Spacer(Modifier.height(24.dp))
            // A press while isLoading does nothing, so this button cannot start a second save
            // while one is still running.
            Button(
                onClick = { if (!state.isLoading) vm.saveAlarm() },
                modifier = Modifier.fillMaxWidth().height(56.dp),
                shape = RoundedCornerShape(28.dp),
                colors = ButtonDefaults.buttonColors(containerColor = titleColor)
            ) { SaveContinueButtonContent(uiState, 0).invoke(this, currentComposer, 0) }
        }

        // A conflict message takes priority over an error message, and only one dialog is shown
        // for both.
        val message = state.alarmConflictMessage ?: state.errorMessage
        if (message != null) {
            // The handler matches the message shown: a conflict goes through ActionInvokerLambda
            // case 0, while an error calls clearError. Tapping outside and pressing OK both use
            // it.
            val dismiss = if (state.alarmConflictMessage != null) ActionInvokerLambda(vm, 0) else ({ vm.clearError() })
            AlertDialog(
                onDismissRequest = dismiss,
                confirmButton = {
                    TextButton(onClick = dismiss) { OverlayLambdaCache.okText.invoke(this, currentComposer, 0) }
                },
                text = { Text(message, color = titleColor) },
                containerColor = Color.White
            )
        }

        if (showPermission.value) {
            // Created once and reused across recompositions; it receives showPermission as well as
            // the context.
            val goToSettings = remember { DispatchLambda2(4, context, showPermission) }
            AlertDialog(
                onDismissRequest = { showPermission.value = false },
                title = { OverlayLambdaCache.permissionRequiredTitle.invoke(currentComposer, 0) },
                text = { OverlayLambdaCache.exactAlarmRationaleText.invoke(currentComposer, 0) },
                confirmButton = {
                    TextButton(onClick = { goToSettings.invoke() }) { OverlayLambdaCache.goToSettingsText.invoke(this, currentComposer, 0) }
                },
                dismissButton = {
                    TextButton(onClick = { showPermission.value = false }) { OverlayLambdaCache.cancelText.invoke(this, currentComposer, 0) }
                },
                containerColor = Color.White
            )
        }
    }

    /** A scrolling wheel: the centred entry is picked, entries shrink and fade with distance. */
    @Composable
    private fun Wheel(values: List<String>, selected: Int, onSelected: (Int) -> Unit) {
        // Entry height in dp. The wheel is three entries tall, so exactly one entry sits in the
        // centre slot.
        val itemHeight = 56
        // The start index is clamped to the list, so hour 0 (index -1) opens at the first entry.
        // Because a spacer takes item 0, first visible item k puts values[k] in the centre slot.
        val listState = rememberLazyListState(initialFirstVisibleItemIndex = selected.coerceIn(0, values.lastIndex))
        // Converted to pixels so it can be compared with the scroll offset, which is in pixels.
        val itemPx = with(LocalDensity.current) { itemHeight.dp.toPx() }
        // The entry the form holds now, not the one of the first composition.
        val current by rememberUpdatedState(selected)
        // Restarts only if the list state or the pixel height changes; otherwise one collector
        // runs for as long as the screen does.
        LaunchedEffect(listState, itemPx) {
            // Only a false value, meaning a scroll has come to rest, triggers the snap.
            snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
                if (!scrolling) {
                    // Rounds to the next entry past half an entry's height, in pixels.
                    val centre = listState.firstVisibleItemIndex +
                        if (listState.firstVisibleItemScrollOffset > itemPx / 2) 1 else 0
                    // Scrolling to item centre puts values[centre] in the middle slot, because the
                    // top spacer shifts values by one. At 147 px per entry, first visible item 4
                    // with an offset of 90 px snaps to 5.
                    listState.animateScrollToItem(centre)
                    // current is read through rememberUpdatedState, so this long-running collector
                    // compares against the latest selection and reports only real changes.
                    if (centre != current) onSelected(centre)
                }
            }
        }
        // Each entry shrinks, fades and lightens with its measured distance from the wheel's centre.
        val offsets = remember(listState) {
            // Keys are shifted to index - 1 so that each key is the values index an item shows.
            // The two spacers map to -1 and values.size.
            derivedStateOf { listState.layoutInfo.visibleItemsInfo.associate { it.index - 1 to it.offset } }
        }
        // The entry renderer is rebuilt when the values, the list state or the pixel height
        // changes, and it receives the offsets state.
        val entry = remember(values, listState, itemPx) { AlarmLabelListItem(values, listState, itemPx, offsets) }
        // The spacers above and below the values let the first and last values reach the centre
        // slot.
        LazyColumn(state = listState, modifier = Modifier.height((itemHeight * 3).dp).width(80.dp)) {
            item { Spacer(Modifier.height(itemHeight.dp)) }
            items(values.size) { index ->
                Box(modifier = Modifier.height(itemHeight.dp).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // index here is the values index, matching the shifted keys in offsets.
                    entry.invoke(this@items, index, currentComposer, 0)
                }
            }
            item { Spacer(Modifier.height(itemHeight.dp)) }
        }
    }

    /**
     * A selected button is filled with titleColor and has white text; an unselected one is white
     * with titleColor text.
     */
    @Composable
    private fun AmPmButton(text: String, selected: Boolean, onClick: () -> Unit) {
        Button(
            onClick = onClick,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (selected) titleColor else Color.White,
                contentColor = if (selected) Color.White else titleColor
            )
        ) { Text(text, fontWeight = FontWeight.Bold) }
    }
}
