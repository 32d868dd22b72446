/*
 * Creates a rendezvous channel carrying actions that each take a NavHostController.
 */
package level.game

import androidx.navigation.NavHostController
import kotlinx.coroutines.channels.Channel

private fun ChannelProvider() = Channel<(NavHostController) -> Unit>()
