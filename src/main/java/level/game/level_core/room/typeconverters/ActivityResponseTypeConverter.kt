/*
 * Converts ActivityResponse to and from JSON text so Room can keep it in one column.
 */
package level.game.level_core.room.typeconverters

import androidx.room.TypeConverter
import kotlinx.serialization.json.Json
import level.game.level_core.domain.ActivityResponse

/**
 * Stores an ActivityResponse as JSON text; null stays null.
 */
class ActivityResponseTypeConverter {
    /**
     * ignoreUnknownKeys lets stored JSON with fields that ActivityResponse no longer has still
     * decode instead of throwing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @TypeConverter
    fun fromActivityResponse(value: ActivityResponse?): String? =
        value?.let { json.encodeToString(ActivityResponse.serializer(), it) }

    /**
     * Text that is not valid JSON for ActivityResponse makes decodeFromString throw, which fails
     * the query that reads it.
     */
    @TypeConverter
    fun toActivityResponse(value: String?): ActivityResponse? =
        value?.let { json.decodeFromString(ActivityResponse.serializer(), it) }
}
