/*
 * Navigation options for leaving the splash screen: they log one Today-from-Splash page visit,
 * then pop splash inclusively and launch single-top.
 */
package level.game.utils

import android.content.Intent

import androidx.compose.runtime.MutableState
import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper

class SplashTodayNavOptions8(
		private val intent: Intent,
		private val eventHelper: EventHelper,
		private val splashToTodayEventCalled: MutableState<Boolean>,
) : (NavOptionsBuilder) -> Unit {
	override fun invoke(p1: NavOptionsBuilder) = with(p1) {
		// Skipped when the intent has a widget string array. The flag is set before logging, so
		// later calls sharing this state log nothing.
		if (!splashToTodayEventCalled.value
				&& intent.getStringArrayExtra("widget") == null
		) {
			splashToTodayEventCalled.value = true
			eventHelper.pageVisitEvent("Today", "Splash")
		}
		popUpTo(Screens.SplashScreen, SplashPopUpTo8)
		launchSingleTop = true
	}
}
