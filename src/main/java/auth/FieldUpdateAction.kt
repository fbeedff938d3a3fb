/*
 * Setter callback that writes its input into one shared state holder, with kind choosing how the
 * input is cast or how the stored value changes.
 */
package auth

import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import com.valbeno.domain.model.Alarm

class FieldUpdateAction(val target: MutableState<Any?>, val kind: Int) : (Any) -> Unit {
    override fun invoke(input: Any) {
        when (kind) {
        0 -> target.value = (input as String)
        1 -> target.value = (input as String)
        2 -> target.value = (input as Alarm)
        3 -> target.value = (input as Number).toInt()
        // Kinds 4 and 5 ignore the input and increment the stored number; for example, 3 becomes
        // 4.
        4 -> target.value = ((target.value as Number).toInt() + 1)
        5 -> target.value = ((target.value as Number).toInt() + 1)
        6 -> target.value = (input as String)
        7 -> {
            val url = input as String
            // URLs longer than 1000 characters are dropped, and the previous value stays.
            if (url.length <= 1000) {
                target.value = url
            }
        }
        8 -> target.value = Configuration(input as Configuration)
        else -> target.value = (input as List<*>)
    }
    }
}
