package level.game.feature_xp_shop.domain

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import level.game.level_core.data.XPShopOfferItem

/** The shop cards' colours: each offer's background colour (#RRGGBB), and a text colour readable on the first highlighted one. */
class XpShopUseCase {
    fun backgroundColors(offers: List<XPShopOfferItem>): List<Color> = offers.map { offer ->
        runCatching { Color(android.graphics.Color.parseColor(offer.backgroundColor)) }.getOrDefault(Color.DarkGray)
    }

    fun highlightedTextColor(highlighted: List<XPShopOfferItem>): Color =
        if ((backgroundColors(highlighted).firstOrNull() ?: Color.DarkGray).luminance() > 0.5f) Color.Black else Color.White
}
