package app.alarm.repository

import app.coroutines.DataState
import app.coroutines.EmptyState
import app.coroutines.FinalFailure
import app.coroutines.FlowState
import app.coroutines.ReadFailure
import app.singleton.AlarmMapper
import com.valbeno.data.local.AlarmEntity
import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 maps alarm entities to domain alarms; any other mode unwraps DataStore states.
class MappingFlowCollector(private val downstream: FlowCollector<Any?>, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Unchecked cast: mode 0 callers must emit List<AlarmEntity>, or this throws
                // ClassCastException. An empty list is passed on as an empty list.
                val items = value as List<AlarmEntity>
                // Map each entity to the domain model
                val destination = ArrayList<Alarm>(items.size)
                for (item in items) {
                    destination.add(AlarmMapper.toDomain(item))
                }
                return downstream.emit(destination)
            }
            else -> {
                // In other modes the value must be a FlowState. Read and final failures are
                // rethrown to the collector, and only DataState reaches downstream.
                when (val state = value as FlowState) {
                    is ReadFailure -> {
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
