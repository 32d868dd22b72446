/*
 * Adapts a DownloadsViewModel to a function value, so each DownloadScreenEvents passed in is
 * forwarded unchanged to its onEvent method.
 */
package level.game.utils

import level.game.feature_downloads.presentation.DownloadScreenEvents
import level.game.feature_downloads.presentation.DownloadsViewModel

class DownloadEventForwarder(
        private val viewModel: DownloadsViewModel
    ) : (DownloadScreenEvents) -> Unit {
        override fun invoke(event: DownloadScreenEvents) {
            viewModel.onEvent(event)
        }
    }
