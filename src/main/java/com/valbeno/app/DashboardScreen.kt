/*
 * Composables for one alarm card and the add-alarm button, plus the shared NAVY color; the
 * dashboard in ValbeNoUtils places both. The AlarmRow overload that takes a composer lets a lambda
 * class draw the row outside a composable call.
 */
package com.valbeno.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valbeno.domain.model.Alarm
import app.compose.theme.composeWith
import app.ui.helpers.AppUtils

/** The dashboard's alarm row and add button (the names its list and screen code call). */
object DashboardScreenKt {

    /** One alarm: its time and label, a switch that turns it on or off, and delete. */
    @Composable
    fun AlarmRow(alarm: Alarm, onDelete: () -> Unit, onToggle: (Boolean) -> Unit) {
        // A full-width white card, with side insets and vertical padding that separate
        // neighbouring rows.
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the time and label all the width left after the switch and the
                // delete button.
                Column(modifier = Modifier.weight(1f)) {
                    // The time comes from passing hour, minute and isAm through
                    // AppUtils.toMinutesOfDay, then formatting the result with
                    // formatMinutesAsTime. An inactive alarm's time is drawn gray instead of NAVY.
                    Text(
                        text = AppUtils.formatMinutesAsTime(AppUtils.toMinutesOfDay(alarm.hour, alarm.minute, alarm.isAm)),
                        color = if (alarm.isActive) NAVY else Color(0xFF9CA3AF),
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(text = alarm.label, color = Color(0xFF6B7280), fontSize = 14.sp)
                }
                // The switch shows alarm.isActive and only reports the new value to onToggle. It
                // stays in place until the caller supplies an updated Alarm.
                Switch(
                    checked = alarm.isActive,
                    onCheckedChange = onToggle,
                    colors = SwitchDefaults.colors(checkedTrackColor = NAVY)
                )
                // Delete only calls onDelete; the row itself changes nothing.
                IconButton(onClick = onDelete) {
                    Icon(Icons.Filled.Delete, contentDescription = "Delete", tint = Color(0xFF6B7280))
                }
            }
        }
    }

    /** The row as AlarmListLambda, the list's compiled item body, calls it: with its composer. */
    @JvmName("alarmRowWithComposer")
    fun AlarmRow(alarm: Alarm, onDelete: () -> Unit, onToggle: (Boolean) -> Unit, composer: Composer, changed: Int) {
        // Passes composer to composeWith, together with a call to the composable AlarmRow above.
        composeWith(composer) { AlarmRow(alarm, onDelete, onToggle) }
    }

    /**
     * A floating button that holds only an icon; the caller positions it through modifier.
     */
    @Composable
    fun AddAlarmButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
        FloatingActionButton(
            onClick = onClick,
            modifier = modifier,
            containerColor = NAVY,
            shape = RoundedCornerShape(28.dp)
        ) {
            Icon(Icons.Filled.Add, contentDescription = "Add Alarm", tint = Color.White)
        }
    }

    /**
     * Shared with ValbeNoUtils, which imports it for titles, icons and tab labels.
     */
    internal val NAVY = Color(0xFF0F2552)
}
