/*
 * Holds the one app-wide Preferences DataStore, named user_preferences. Also holds a property
 * delegate that reads and writes a single key of that store synchronously from ordinary getters
 * and setters.
 */
package level.game.level_core.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * The delegate creates the store on first access and returns that instance afterwards; two live
 * DataStores over the same file are not allowed.
 */
private val Context.userPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

fun Context.getPreferencesDataStore(): DataStore<Preferences> = applicationContext.userPreferencesDataStore

/**
 * A property kept under one key of a Preferences DataStore; reads give defaultValue until the key
 * is written.
 */
class UserDataPreferences<T>(
    private val dataStore: DataStore<Preferences>,
    private val key: Preferences.Key<T>,
    private val defaultValue: T,
) : ReadWriteProperty<Any?, T> {
    /**
     * runBlocking holds the calling thread until the first emission of the store's data, so a read
     * on the main thread waits for disk I/O. A key that was never written gives defaultValue.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        runBlocking { dataStore.data.map { it[key] ?: defaultValue }.first() }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Blocks until the edit is written, so a read straight after this returns the new value.
        runBlocking { dataStore.edit { it[key] = value } }
    }
}
