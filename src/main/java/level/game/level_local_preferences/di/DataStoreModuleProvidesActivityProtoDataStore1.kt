package level.game.level_local_preferences.di

import android.content.Context

import androidx.datastore.dataStoreFile

import java.io.File

/** Resolves the DataStore file holding the activity preferences. */
internal class DataStoreModuleProvidesActivityProtoDataStore1(
    private val appContext: Context,
) : Function0<File> {
    /**
     * DataStore allows one active instance per file, so this name must differ from
     * user_prefs.json.
     */
    override fun invoke(): File = appContext.dataStoreFile("activity_prefs.json")
}
