/*
 * Carries a saved payment's id and the list of users attached to it.
 */
package level.game.feature_payments.data

import level.game.level_core.domain.User

data class PaymentSuccessSaveData(
    val id: Int,
    val user: List<User>,

    )
