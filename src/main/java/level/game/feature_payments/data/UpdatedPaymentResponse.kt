/*
 * Pairs an integer id with a list of users that defaults to empty when the constructor omits it.
 */
package level.game.feature_payments.data

import level.game.level_core.domain.User

data class UpdatedPaymentResponse(
    val id: Int,
    val user: List<User> = emptyList()
)
