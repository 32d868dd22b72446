/*
 * Carries one date string, encodable and decodable with kotlinx.serialization.
 */
package level.game.level_core.domain

import kotlinx.serialization.Serializable

@Serializable
data class PremiumStarted(val date: String)
