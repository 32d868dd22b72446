/*
 * Draw callback that draws only the composable's own content and adds nothing.
 */
package level.game.feature_affirmation.presentation

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal object DrawContentOnly : (ContentDrawScope) -> Unit {
	override fun invoke(drawScope: ContentDrawScope) {
		drawScope.drawContent()
	}
}
