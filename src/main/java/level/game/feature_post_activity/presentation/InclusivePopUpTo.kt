/*
 * Reusable popUpTo block that also pops the named destination itself.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal val inclusivePopUpTo: PopUpToBuilder.() -> Unit = { inclusive = true }
