/*
 * Runs one of three operations, chosen by selector, each time the reference is called with two
 * arguments. Each branch casts p1, p2 and the bound receiver to the types it needs, so a
 * mismatched argument throws ClassCastException. Selector 0 and the default branch start
 * coroutines and return Unit straight away. Selector 1 computes a Boolean, stores it on the
 * receiver and returns it.
 */
package com.valbeno.app

import androidx.lifecycle.viewModelScope
import com.valbeno.domain.model.Alarm
import app.game.GameRunnerViewModel
import app.game.PenaltySyncCoroutine
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Seçiciye göre bağlı alıcı (receiver) üzerinde ilgili işlemi çalıştıran metot referansı.
 */
class AlarmReferenceLambda(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val selector: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (selector) {
            0 -> {
                val alarm = p1 as Alarm
                val toggle = p2 as Boolean
                val vm = receiver as DashboardViewModel
                // launch returns before ToggleAlarmCoroutine runs.
                vm.viewModelScope.launch(block = ToggleAlarmCoroutine(toggle, alarm, vm, null))
                return Unit
            }
            1 -> {
                val descriptor = p1 as a5.g_2
                // toInt truncates a non-integer Number, so 2.7 becomes 2.
                val index = (p2 as Number).toInt()
                val marker = receiver as e5.p_2
                // Because && short-circuits, i(index) is never called when j(index) is true, and
                // in that case the result is false.
                val result = !descriptor.j(index) && descriptor.i(index).c()
                marker.b = result
                return result
            }
            else -> {
                val index = (p1 as Number).toInt()
                val progress = (p2 as Number).toInt()
                val vm = receiver as GameRunnerViewModel
                // uiState is read once, so sessionId and uid come from the same state snapshot.
                val value = vm.uiState.value
                val sessionId = value.sessionId
                vm.viewModelScope.launch(
                    Dispatchers.IO,
                    block = PenaltySyncCoroutine(vm, sessionId, value.uid, index, progress, null)
                )
                return Unit
            }
        }
    }
}
