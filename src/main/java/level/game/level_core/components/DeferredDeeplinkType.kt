/*
 * Sealed deeplink base, decoded by DeeplinkTypeSerializer according to its type.
 */
package level.game.level_core.components

import kotlinx.serialization.Serializable

@Serializable(with = DeeplinkTypeSerializer::class)
sealed class DeferredDeeplinkType {
    abstract val type: String
}
