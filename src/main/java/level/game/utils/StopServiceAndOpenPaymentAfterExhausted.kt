/*
 * Confirm action for the download-exhausted dialog: stops the meditation service, resets the audio
 * player, leaves the player screen and opens the payment screen from Mind.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class StopServiceAndOpenPaymentAfterExhausted(
	private val context: Context,
	private val audioPlayerViewModel: AudioViewModel,
	private val navController: NavHostController,
	private val eventHelper: EventHelper
) : Function0<Unit> {
	override fun invoke() {
		// STOP THE SERVICE FIRST!
		context.stopMeditationService()
										
										audioPlayerViewModel.resetStates()
										// Pops the current screen before the payment route is
										// pushed, so going back from payment does not return to
										// it.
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
