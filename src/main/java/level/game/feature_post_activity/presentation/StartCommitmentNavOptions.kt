/*
 * Gives the back-stack options for the commitment-setup route: popping up to that route with the
 * popUpToInclusive builder.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

val StartCommitmentNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screens.PostActivityStartCommitment(), popUpToInclusive)
}

@get:JvmName("getStartCommitmentNavOptionsInclusive")
internal val startCommitmentNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screens.PostActivityStartCommitment()) { inclusive = true }
}
