/*
 * A Glance home-screen widget whose state is one StreakData per widget, kept as JSON in its own
 * DataStore file. Glance asks StreakWidgetStateDefinition for the store, and StreakDataSerializer
 * turns the file's bytes into StreakData and back. provideGlance then renders from that state.
 * Until the file is written, reads give the serializer's default, which has isLoading set to true.
 */
package level.game.level_core.domain

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class StreakWidget : GlanceAppWidget() {
    override val stateDefinition: GlanceStateDefinition<*> = StreakWidgetStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // provideContent keeps the session composed, so later state updates recompose the content
        // without another call to provideGlance.
        provideContent { StreakWidgetFromLocalState() }
    }
}

/** Keeps each widget's StreakData in its own DataStore file. */
object StreakWidgetStateDefinition : GlanceStateDefinition<StreakData> {
    /**
     * fileKey comes from Glance for each widget, so each widget reads and writes its own file
     * named by that key.
     */
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<StreakData> =
        DataStoreFactory.create(serializer = StreakDataSerializer, produceFile = { getLocation(context, fileKey) })

    override fun getLocation(context: Context, fileKey: String): File = context.dataStoreFile(fileKey)
}

/** Reads and writes the widget's StreakData as JSON. */
object StreakDataSerializer : Serializer<StreakData> {
    /**
     * Returned when the file does not exist yet: streak "0", no image and loading on.
     */
    override val defaultValue: StreakData = StreakData("0", "", "", isLoading = true)

    override suspend fun readFrom(input: InputStream): StreakData = try {
        // Reads the whole stream as text. The JSON must carry streak and imageUrl, which have no
        // defaults, or decoding throws; a missing imagePath or isLoading takes its default.
        Json.decodeFromString(StreakData.serializer(), input.readBytes().decodeToString())
    } catch (e: SerializationException) {
        // Wrapping the error in CorruptionException hands it to DataStore's corruption handling,
        // and without a handler the read fails with it.
        throw CorruptionException("Cannot read the stored streak widget data", e)
    }

    /**
     * toByteArray and decodeToString both use UTF-8, so what is written here reads back unchanged.
     */
    override suspend fun writeTo(t: StreakData, output: OutputStream) =
        output.write(Json.encodeToString(StreakData.serializer(), t).toByteArray())
}
