/*
 * Copies each stored alarm row into the domain Alarm field by field, with the same names and
 * values and no conversion, defaults or validation.
 */
package app.singleton

import com.valbeno.data.local.AlarmEntity
import com.valbeno.domain.model.Alarm

/** Maps stored alarm rows to the domain model. */
object AlarmMapper {
    fun toDomain(entity: AlarmEntity): Alarm = Alarm(
        id = entity.id,
        userId = entity.userId,
        hour = entity.hour,
        minute = entity.minute,
        isAm = entity.isAm,
        label = entity.label,
        isVoiceAlarm = entity.isVoiceAlarm,
        ttsMessage = entity.ttsMessage,
        isActive = entity.isActive
    )
}
