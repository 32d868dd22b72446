/*
 * Same inclusive pop-up option: popping also removes the target destination.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal val popUpToInclusiveAlt: PopUpToBuilder.() -> Unit = { inclusive = true }
