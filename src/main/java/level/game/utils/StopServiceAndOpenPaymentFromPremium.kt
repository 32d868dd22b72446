/*
 * Confirm action for the premium upsell dialog, with the same steps as the exhausted-limit
 * variant: stop the service, reset the player, pop the screen, log the visit, open payment.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class StopServiceAndOpenPaymentFromPremium(
	private val context: Context,
	private val audioPlayerViewModel: AudioViewModel,
	private val navController: NavHostController,
	private val eventHelper: EventHelper
) : Function0<Unit> {
	override fun invoke() {
			// STOP THE SERVICE FIRST!
							context.stopMeditationService()


							// Player state is reset after the service stops and before the screen
							// is popped.
							audioPlayerViewModel.resetStates()
							navController.popBackStack()
							eventHelper.pageVisitEvent(
								"Payment",
								"Mind",
								"Player"
							)
							navController.safeNavigate(
								Screens.PaymentParent(
									imFrom = "Mind"
								)
							)
	}
}
