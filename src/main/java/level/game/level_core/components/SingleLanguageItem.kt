/*
 * Draws one tappable language box for a language picker, with its name centred and a purple
 * outline when it is the selected one; a tap reports the language's id and name through
 * setSelected.
 */
package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.data.LanguageResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.purpleIconColor

/**
 * One language box, languageBoxWidth wide and outlined when selected; a tap hands setSelected
 * the language's id and name.
 */
@Composable
fun SingleLanguageItem(
    language: LanguageResponse,
    typography: Typography,
    languageBoxWidth: Dp,
    selected: Boolean,
    setSelected: (String, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background and the border use this same shape, so the outline follows the rounded
    // corners of the fill.
    val shape = RoundedCornerShape(15.dp)
    // The modifiers apply in order, so the 20.dp vertical padding comes last and sits inside the
    // painted background and border. The border is always drawn and only its colour changes,
    // purple when selected and transparent otherwise.
    Box(
        modifier
            .width(languageBoxWidth)
            .bounceClick { setSelected(language.id, language.name) }
            .background(activityCardBackgroundColor, shape)
            .border(2.dp, if (selected) purpleIconColor else Color.Transparent, shape)
            .padding(vertical = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The name is centred by contentAlignment and drawn in white, with the caller's titleSmall
        // style.
        Text(language.name, color = Color.White, style = typography.titleSmall)
    }
}
