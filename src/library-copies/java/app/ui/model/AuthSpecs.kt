/*
 * Declares fixed field specifications: hours 0–23, minutes and seconds 0–59, and a day list whose
 * values fall in 0–9 with at most ten items.
 */
package app.ui.model

import format.FieldSpec
import format.ListSpec
import format.NumberSpec
import format.ValueRange

object AuthSpecs {
    val hourSpec = NumberSpec(FieldSpec(HourSpec), 0, 23)
    val minuteSpec = NumberSpec(FieldSpec(MinuteSpec), 0, 59)

    val secondSpec = NumberSpec(FieldSpec(SecondSpec), 0, 59, 0)

    val daysSpec = ListSpec(
        element = FieldSpec(DaySpec),
        range = ValueRange(0, 9),
        maxItems = 10
    )
}
