/*
 * Converts PersonalCoachResponse to and from JSON text with Gson so Room can keep it in one
 * column.
 */
package level.game.level_core.room.typeconverters

import androidx.room.TypeConverter
import com.google.gson.Gson
import level.game.level_core.data.PersonalCoachResponse

/**
 * Stores a PersonalCoachResponse as JSON text; null stays null.
 */
class PersonalCoachTypeConverter {
    /**
     * Each converter instance builds one Gson and reuses it for every row.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromCustomDataType(value: PersonalCoachResponse?): String? = value?.let { gson.toJson(it) }

    /**
     * Gson fills fields from the JSON and can leave a non-null Kotlin field null when the text
     * lacks it.
     */
    @TypeConverter
    fun toCustomDataType(value: String?): PersonalCoachResponse? =
        value?.let { gson.fromJson(it, PersonalCoachResponse::class.java) }
}
