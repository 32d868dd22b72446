/*
 * Serializable DeferredDeeplinkType variant carrying a page name, whose type defaults to "page".
 */
package level.game.level_core.components

import kotlinx.serialization.Serializable

@Serializable
data class OpenPage(
    val page: String,
    override val type: String = "page",
): DeferredDeeplinkType()
