/*
 * Builds a coroutine scope whose launched work runs on the main dispatcher.
 */
package level.game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

private fun CoroutineScopeProvider() = CoroutineScope(Dispatchers.Main)
