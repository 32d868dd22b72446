/*
 * Pop-up option that also removes the target destination itself.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal val popUpToInclusive: PopUpToBuilder.() -> Unit = { inclusive = true }
