/*
 * Serializable DeferredDeeplinkType variant with no payload, whose type defaults to "none".
 */
package level.game.level_core.components

import kotlinx.serialization.Serializable

@Serializable
data class None(
    override val type: String = "none",
): DeferredDeeplinkType()
