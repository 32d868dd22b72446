/*
 * Lets DataStore keep one ActivityResponse as UTF-8 JSON, starting from an empty ActivityResponse
 * when nothing is stored yet.
 */
package level.game.level_local_preferences.data

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import level.game.level_core.domain.ActivityResponse

/** Reads the stored ActivityResponse as JSON; writing goes through writeActivityData. */
object ActivityResponseSerializer : Serializer<ActivityResponse> {
    override val defaultValue: ActivityResponse = ActivityResponse()

    /**
     * Reads the whole stream into memory before decoding. Malformed JSON surfaces as
     * CorruptionException, so DataStore treats it as a corrupt file rather than as a general read
     * failure.
     */
    override suspend fun readFrom(input: InputStream): ActivityResponse = try {
        Json.decodeFromString(ActivityResponse.serializer(), input.readBytes().decodeToString())
    } catch (e: SerializationException) {
        throw CorruptionException("Cannot read the stored activity", e)
    }

    override suspend fun writeTo(t: ActivityResponse, output: OutputStream) = writeActivityData(output, t)
}
