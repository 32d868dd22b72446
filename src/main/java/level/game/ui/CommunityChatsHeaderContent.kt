/*
 * Renders the community chat header, passing back navigation, the premium state and a
 * locked-content handler to CommunityChatHeader. The user counts as premium only when the status
 * is exactly PREMIUM.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.EventHelper

internal class CommunityChatsHeaderContent(
	private val eventHelper: EventHelper,
	private val onBack: () -> Unit,
	private val levelContext: LevelContext,
	private val typography: Typography,
	private val navigateToPayment: () -> Unit,
) {
	@Composable
	operator fun invoke() {
		CommunityChatHeader(
			eventHelper,
			onBack,
			levelContext.userPremiumStatus.value == LevelUserType.PREMIUM,
			{
				// Shows the premium-required dialog: one action goes to payment, and the other
				// hides the dialog by calling it again with false and null actions.
				levelContext.displayPremiumRequiredForCommunityDialog(true, { navigateToPayment() }, { levelContext.displayPremiumRequiredForCommunityDialog(false, null, null) })
			},
			typography
		)
	}
}
