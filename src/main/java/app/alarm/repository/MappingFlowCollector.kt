package app.alarm.repository

import app.singleton.AlarmMapper
import com.valbeno.data.local.AlarmEntity
import com.valbeno.domain.model.Alarm
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 maps alarm entities to domain alarms.
class MappingFlowCollector(private val downstream: FlowCollector<Any?>, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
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
}
