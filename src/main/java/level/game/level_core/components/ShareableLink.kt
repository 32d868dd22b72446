/*
 * A serializable deferred deeplink that carries one string parameter and defaults its type to
 * "shareableLink".
 */
package level.game.level_core.components

import kotlinx.serialization.Serializable

@Serializable
data class ShareableLink(
    val param: String,
    override val type: String = "shareableLink",
) : DeferredDeeplinkType()
