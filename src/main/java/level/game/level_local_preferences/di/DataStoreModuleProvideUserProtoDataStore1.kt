package level.game.level_local_preferences.di

import android.content.Context

import androidx.datastore.dataStoreFile

import java.io.File

/** Resolves the DataStore file holding the user preferences. */
internal class DataStoreModuleProvideUserProtoDataStore1(
    private val appContext: Context,
) : Function0<File> {
    /**
     * Resolves to files/datastore/user_prefs.json; renaming it leaves existing stored data unread.
     */
    override fun invoke(): File = appContext.dataStoreFile("user_prefs.json")
}
