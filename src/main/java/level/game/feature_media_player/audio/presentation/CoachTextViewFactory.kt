/*
 * Builds a new plain TextView from whatever Context is passed in.
 */
package level.game.feature_media_player.audio.presentation

import android.content.Context
import android.widget.TextView

internal val coachTxtViewFactory = { context: Context -> TextView(context) }
