/*
 * Chooses the deserializer for a deeplink JSON object from its "type" field, before any decoding
 * happens. Each known value maps to one subclass, and any other value falls back to None.
 */
package level.game.level_core.components

import android.util.Log
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object DeeplinkTypeSerializer :
    JsonContentPolymorphicSerializer<DeferredDeeplinkType>(DeferredDeeplinkType::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<DeferredDeeplinkType> {
        // A missing "type" key gives null, which matches no branch below.
        val type = element.jsonObject["type"]?.jsonPrimitive?.content
        when (type) {
            "none" -> return None.serializer()
            "shareableLink" -> return ShareableLink.serializer()
            "page" -> return OpenPage.serializer()
        }

        // Only unmatched types reach this log.
        Log.d("DeeplinkTypeSerializer", "selectDeserializer: ${element.jsonObject["type"]?.jsonPrimitive?.content}")
        return None.serializer()
    }
}
