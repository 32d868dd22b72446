package level.game.level_core.data

/**
 * What NewCommonApiService parses this call's answer into: the coins granted for the activity, 0
 * when none.
 */
data class CoinsResponse(val coins: Int = 0)
