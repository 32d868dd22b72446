package level.game.feature_payments.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.CheckIcon
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelWhite
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R

// Shows a check icon instead of the round image when userCheckBox is set.
@Composable
fun BenefitsItem(title: Int, imageId: Int, typography: Typography , userCheckBox:Boolean =false) {
    Row(  modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp

        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
      if(!userCheckBox){
          // The clip comes before the background so the dark fill is circular. In the other order
          // a square background would be painted first.
          Box( modifier = Modifier
              .clip(CircleShape)
              .background(darkBackground)
               ,
            contentAlignment = Alignment.TopStart){
              // Padding is applied after size, so the image draws inside a 70dp box with 14dp
              // inset on each side, leaving 42dp (70 − 2×14) of artwork centred in the circle.
              Image(painter = painterResource(imageId), contentDescription = "", modifier = Modifier
                  .size(70.dp)
                  .padding(14.dp))
          }

      }else{
          CheckIcon()

      }

        SpacerWidth10()
        // Title is a string resource id. The explicit 19sp line height takes precedence over the
        // one in titleSmall.
        Text(text = stringResource(title),
            color = levelWhite,
            lineHeight = 19.sp,
            style = typography.titleSmall)



    }
}

/**
 * Unlike BenefitsItem, this takes ready-made text rather than a resource id and always shows the
 * small check icon.
 */
@Composable
fun NewBenefitsItem(title: String, typography: Typography , userCheckBox:Boolean =false) {
    Row(  modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 30.dp

        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {


        // The tint recolours the drawable to white whatever colours it was drawn with.
        Icon(painter = painterResource(R.drawable.rounded_check), contentDescription = "", modifier = Modifier
            .size(15.dp)
            , tint = Color.White )





        SpacerWidth20()
        Text(text = title,
            color = levelYellow,

            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.regular)),
            lineHeight = 19.sp)


    }

}
