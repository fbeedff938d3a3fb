/*
 * Unwraps FlowState values before handing them to a downstream collector, so downstream only ever
 * receives the value carried by a DataState.
 */
package app.alarm.repository

import app.coroutines.DataState
import app.coroutines.EmptyState
import app.coroutines.FinalFailure
import app.coroutines.FlowState
import app.coroutines.ReadFailure

// Library branch of MappingFlowCollector: unwraps DataStore states (modes other than 0).
class MappingFlowCollector(private val downstream: FlowCollector<Any?>, private val mode: Int) : FlowCollector<Any?> {
    /**
     * A value that is not a FlowState throws ClassCastException before anything reaches
     * downstream.
     */
    override suspend fun emit(value: Any?) {
        // The when has only an else branch, so every mode, including 0, takes the same path.
        when (mode) {
            else -> {
                // In other modes the value must be a FlowState. Read and final failures are
                // rethrown to the collector, and only DataState reaches downstream.
                when (val state = value as FlowState) {
                    is ReadFailure -> {
                        // The stored exception is thrown as it is, without wrapping.
                        throw state.exception
                    }

                    is FinalFailure -> throw state.exception
                    is DataState<*> -> return downstream.emit(state.value)
                    is EmptyState -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542".toString()
                    )
                }
            }
        }
    }
}
