/*
 * Supplies the app's shared services for one Hilt component. Each instance is tied to an id, and
 * get() builds the matching object, pulling its inputs from the component's other providers. One
 * chain runs from the application context to SecureStorage, then to the Supabase client manager,
 * then to SupabaseApi. The Room database yields both DAOs, and the offline sync manager combines
 * the pending-sync DAO, the API and SecureStorage.
 */
package com.valbeno.app

import android.app.Application
import android.content.Context
import androidx.room.Room
import ads.RewardedAdManager
import app.alarm.ui.DefaultAlarmScheduler
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import com.valbeno.data.local.AlarmDao
import com.valbeno.data.local.PendingSyncDao
import com.valbeno.data.local.ValbeNoDatabase
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import javax.inject.Provider
import storage.SecureStorage
import app.supabase.SupabaseApi
import app.supabase.SupabaseClientManager
import com.valbeno.app.`DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl`.getApplicationContextModule
import com.valbeno.app.`DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl`.getPendingSyncDaoProvider
import com.valbeno.app.`DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl`.getSecureStorageProvider
import com.valbeno.app.`DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl`.getSupabaseApiProvider
import com.valbeno.app.`DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl`.getSupabaseClientManagerProvider
import com.valbeno.app.`DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl`.getValbeNoDatabaseProvider
import app.sync.OfflineSyncManager

internal class SingletonFactory(
  val component: `DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl`,
  val id: Int,
) : Provider<Any> {
  /**
   * An id outside 0–9 throws an AssertionError carrying that id.
   */
  public override fun get(): Any = when (id) {
    0 -> {
      val database = getValbeNoDatabaseProvider(component).get() as ValbeNoDatabase
      val dao: AlarmDao = database.alarmDao()
      // checkNotNull throws IllegalStateException if the database returns no DAO.
      checkNotNull(dao)
      dao
    }
    1 -> {
      // The database is built against the Application, so it is not tied to any activity.
      val application: Application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(
        getApplicationContextModule(component)
      )
      // File name "valbeno_db". With destructive fallback, Room drops and recreates the tables
      // when no migration matches, so local data is lost on such an upgrade.
      Room.databaseBuilder(application, ValbeNoDatabase::class.java, "valbeno_db")
        .fallbackToDestructiveMigration()
        .build()
    }
    2 -> {
      // SupabaseApi depends on the client manager, which is in turn built from SecureStorage.
      val manager = getSupabaseClientManagerProvider(component).get() as SupabaseClientManager
      SupabaseApi(manager)
    }
    3 -> {
      val secureStorage = getSecureStorageProvider(component).get() as SecureStorage
      SupabaseClientManager(secureStorage)
    }
    // SecureStorage receives the application Context from the component's context module.
    4 -> SecureStorage(
      ApplicationContextModule_ProvideContextFactory.provideContext(
        getApplicationContextModule(component)
      )
    )
    5 -> {
      // Firebase.functions returns the functions instance of the default Firebase app.
      val functions: FirebaseFunctions = Firebase.functions
      checkNotNull(functions)
      functions
    }
    6 -> {
      // All three inputs are fetched at construction, so building the sync manager also resolves
      // the API and storage chains.
      val dao = getPendingSyncDaoProvider(component).get() as PendingSyncDao
      val supabaseApi = getSupabaseApiProvider(component).get() as SupabaseApi
      val secureStorage = getSecureStorageProvider(component).get() as SecureStorage
      OfflineSyncManager(dao, supabaseApi, secureStorage)
    }
    7 -> {
      val database = getValbeNoDatabaseProvider(component).get() as ValbeNoDatabase
      val dao: PendingSyncDao = database.pendingSyncDao()
      checkNotNull(dao)
      dao
    }
    // Ids 8 and 9 both receive the application Context rather than an activity.
    8 -> {
      val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(
        getApplicationContextModule(component)
      )
      DefaultAlarmScheduler(context)
    }
    9 -> RewardedAdManager(
      ApplicationContextModule_ProvideContextFactory.provideContext(
        getApplicationContextModule(component)
      )
    )
    else -> throw AssertionError(id)
  }
}
