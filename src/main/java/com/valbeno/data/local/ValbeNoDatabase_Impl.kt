package com.valbeno.data.local

import C1.E_2
import C1.k_2
import C1.w_2

import G1.f_2
import G1.g_2
import G1.h_2

import schema.WakeForceOpenDelegate

import app.sync.AlarmDaoImpl
import app.sync.PendingSyncDaoImpl

import android.content.Context

class ValbeNoDatabase_Impl : ValbeNoDatabase() {
    
    /**
     * Each DAO is built once, on first access, and then reused.
     */
    private val _alarmDao: Lazy<AlarmDao> = lazy { AlarmDaoImpl(this) }
    private val _pendingSyncDao: Lazy<PendingSyncDao> = lazy { PendingSyncDaoImpl(this) }

    /**
     * Each name must match an entity's tableName, such as pending_sync_queue in PendingSyncEntity.
     */
    override fun e(): w_2 = w_2(
        this,
        HashMap(0),
        HashMap(0),
        "placeholder_table", "alarms", "pending_sync_queue"
    )

    override fun f(config: k_2): h_2 {
        val delegate = E_2(
            config,
            WakeForceOpenDelegate(this),
            "6f8f9be802e2c17edf2b0934d8bf20b5",
            "2bd9b5776a5a93dd33931ba8d4c5ae38"
        )
        // These casts throw ClassCastException if config holds other types; a null g is allowed.
        val configuration = f_2(config.f as Context, config.g as String?, delegate, false)
        return (config.h as g_2).d(configuration)
    }

    override fun getAlarmDao(): AlarmDao = _alarmDao.value
    override fun getPendingSyncDao(): PendingSyncDao = _pendingSyncDao.value

    override fun g(map: LinkedHashMap<*, *>): List<Any> = ArrayList()

    override fun i(): Set<Any> = HashSet()

    /**
     * PlaceholderDao is listed here although no getter returns it.
     */
    override fun j(): Map<Class<*>, List<Any>> = hashMapOf(
        PlaceholderDao::class.java to emptyList<Any>(),
        AlarmDao::class.java to emptyList<Any>(),
        PendingSyncDao::class.java to emptyList<Any>()
    )
}
