/*
 * Draws one row of a lazy alarm list. It takes the alarm at the given index, keeps delete and
 * toggle lambdas bound to that alarm in remembered slots, and hands them to AlarmRow. The row is
 * skipped when scope and index are both unchanged.
 */
package com.valbeno.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.valbeno.domain.model.Alarm

public class AlarmListLambda(
  alarms: List<Alarm>,
  onAlarmDelete: (Alarm) -> Unit,
  onAlarmToggle: AlarmToggleCallback,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  private val alarms: List<Alarm> = alarms

  private val onAlarmDelete: (Alarm) -> Unit = onAlarmDelete

  private val onAlarmToggle: (Alarm, Boolean) -> Unit = onAlarmToggle

  public override operator fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    var dirty = changed
    // For scope, 4 marks changed and 2 unchanged; index uses 32 and 16. These are filled in only
    // when the caller left those bits empty.
    if ((changed and 0xe) == 0) {
      dirty = dirty or (if (composer.changed(scope)) 4 else 2)
    }
    if ((changed and 0x70) == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // 146 = 2 + 16 + 128: the two unchanged markers plus bit 128, which only the incoming changed
    // value can set.
    if ((dirty and 0x2db) == 146 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // An index outside alarms throws IndexOutOfBoundsException.
      val alarm: Alarm = alarms.get(index)
      composer.startReplaceableGroup(-2026444845)
      val deleteChanged = composer.changedInstance(onAlarmDelete) or composer.changed(alarm)
      var onDelete = composer.rememberedValue()
      // The stored lambda is rebuilt only on first use, or when the callback or the alarm differs
      // from the last composition, so AlarmRow keeps getting the same instance.
      if (deleteChanged || onDelete === Composer.Empty) {
        onDelete = { onAlarmDelete.invoke(alarm) }
        composer.updateRememberedValue(onDelete)
      }
      composer.endReplaceableGroup()
      composer.startReplaceableGroup(-2026444788)
      val toggleChanged = composer.changedInstance(onAlarmToggle) or composer.changed(alarm)
      var onToggle = composer.rememberedValue()
      if (toggleChanged || onToggle === Composer.Empty) {
        onToggle = { enabled: Boolean -> onAlarmToggle.invoke(alarm, enabled) }
        composer.updateRememberedValue(onToggle)
      }
      composer.endReplaceableGroup()
      DashboardScreenKt.AlarmRow(alarm, onDelete as () -> Unit, onToggle as (Boolean) -> Unit, composer, 0)
    }
  }
}
