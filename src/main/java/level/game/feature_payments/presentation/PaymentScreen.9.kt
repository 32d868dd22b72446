package level.game.feature_payments.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_payments.data.PaymentFAQsListItem
import level.game.level_core.ui.levelDarkGray

// One FAQ entry: a tappable question row with an arrow, and an answer that expands below it.
@Composable
private fun PaymentFAQsListItem(
  item:PaymentFAQsListItem,
  typography: Typography,
  isLast:Boolean
){
  // Expanded flag, collapsed at first. Plain remember keeps it only while this item stays in
  // composition, so a configuration change resets it to collapsed.
  var state by remember{mutableStateOf(false)}
  // Modifier order matters: clip comes before clickable so the ripple keeps the rounded corners,
  // and clickable comes before padding so the full width is tappable, while the background after
  // padding is inset 30dp.
  Box(
    modifier = Modifier
      .clip(RoundedCornerShape(15.dp))
      .fillMaxWidth()
      .clickable { state = !state }
      .padding(horizontal = 30.dp)
      .background(Color(0xFF6826EA), RoundedCornerShape(15.dp))
  ) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(15.dp),
    ) {
      Row(
        modifier= Modifier
          .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically ) {

        // The question takes 75% of the row and the icon box fills the rest, e.g. a 300dp row
        // gives 225dp text and 75dp for the arrow.
        Text(
          text = item.question,
          modifier = Modifier.fillMaxWidth(.75f),
          fontSize = 18.sp
          ,
          color = Color.White,
          style = typography.bodyMedium
        )
        Box(modifier = Modifier.fillMaxWidth()) {
          Icon(
            imageVector = if(!state)Icons.Default.KeyboardArrowDown else Icons.Default.KeyboardArrowUp,
            contentDescription ="" ,
            modifier = Modifier
              .align(Alignment.CenterEnd)
              .size(30.dp),
            tint = Color.White
          )
        }
      }
      // The answer and its 20dp top gap animate in and out together with the toggle.
      AnimatedVisibility(visible = state) {
        Text(
          text = item.answer,
          fontSize = 19.sp,
          color = levelDarkGray,
          style = typography.titleSmall,
          modifier = Modifier.padding(top = 20.dp)
        )
      }
    }
  }
}
