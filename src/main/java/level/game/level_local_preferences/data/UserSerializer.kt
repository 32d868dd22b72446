/*
 * Lets DataStore keep one User as UTF-8 JSON, with a default User when no file exists yet.
 */
package level.game.level_local_preferences.data

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import level.game.level_core.domain.User

/** Reads and writes the stored User as JSON. */
object UserSerializer : Serializer<User> {
    override val defaultValue: User = User()

    /**
     * Decodes the whole stream at once; bad JSON becomes CorruptionException, so DataStore reports
     * the file as corrupt.
     */
    override suspend fun readFrom(input: InputStream): User = try {
        Json.decodeFromString(User.serializer(), input.readBytes().decodeToString())
    } catch (e: SerializationException) {
        throw CorruptionException("Cannot read the stored user", e)
    }

    /**
     * toByteArray encodes as UTF-8, which matches decodeToString in readFrom.
     */
    override suspend fun writeTo(t: User, output: OutputStream) =
        output.write(Json.encodeToString(User.serializer(), t).toByteArray())
}
