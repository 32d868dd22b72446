package level.game.feature_payments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_payments.data.PaymentFAQsListItem
import level.game.feature_payments.data.PaymentFAQsResponse
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.hallOfFameFadeCard1Background
import level.game.level_resources.R

// FAQs section: a heading followed by one list item per FAQ; the last item is flagged.
@Composable
fun FAQsSection(faQsResponse: PaymentFAQsResponse, typography: Typography) {
    // The vertical gradient spans the whole box, so it runs from the fixed top colour behind the
    // heading down to hallOfFameFadeCard1Background behind the last FAQ item.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFA080E6),
                        hallOfFameFadeCard1Background,
                    )
                )
            ),
        contentAlignment = Alignment.TopStart,
    ) {

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The two 20 dp spacers plus the heading's 20 dp top padding put 60 dp between the box
            // top and the "FAQs" text.
            SpacerHeight20()
            SpacerHeight20()
            // Only the heading gets the 30 dp side inset; the list column below has no padding, so
            // items set their own.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "FAQs",
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 20.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                    color = darkBackground,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.bold))
                )
            }

            SpacerHeight30()
            // Iterate through FAQ items
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // last() runs only inside the loop, so an empty list draws no items and never
                // throws.
                faQsResponse.data.forEach { item ->
                    PaymentFAQsListItem(item, typography, item == faQsResponse.data.last())
                }
            }
        }
    }
}
