/*
 * Wraps a deeplink callback: it marks the app as opened by deeplink, then passes the string on.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

//Deeplink used to open app

class DeeplinkLambda(private val levelContext: LevelContext,private val callDeeplinkAnalysis:(String) -> Unit):(String)->Unit{
    override fun invoke(it: String) {
        levelContext.toggleDeeplinkAppOpen(true)
        callDeeplinkAnalysis(it)
    }
}
