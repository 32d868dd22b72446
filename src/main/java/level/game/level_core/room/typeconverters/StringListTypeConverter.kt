/*
 * Converts List<String> columns to JSON array text and back.
 */
package level.game.level_core.room.typeconverters

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Stores a list of strings as a JSON array.
 */
class StringListTypeConverter {
    private val serializer = ListSerializer(String.serializer())

    /**
     * An empty list is stored as [] and never as null; ["a","b"] is stored as the same array text.
     */
    @TypeConverter
    fun fromStringList(value: List<String>): String = Json.encodeToString(serializer, value)

    /**
     * Text that is not a JSON array of strings throws, so the column must hold what fromStringList
     * wrote.
     */
    @TypeConverter
    fun toStringList(value: String): List<String> = Json.decodeFromString(serializer, value)
}
