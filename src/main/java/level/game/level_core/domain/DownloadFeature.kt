/*
 * Serializable download settings whose defaults (false, empty, zero) fill in any absent keys.
 */
package level.game.level_core.domain

import kotlinx.serialization.Serializable

@Serializable
data class DownloadFeature(val status: Boolean = false, val message: String = "", val limit: Int = 0)
