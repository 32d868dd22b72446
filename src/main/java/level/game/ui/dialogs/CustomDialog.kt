/*
 * Draws the app's dialog card in Compose: one full CustomDialog lays out an emoji or animation,
 * title, message and buttons, and four overloads translate their own parameter names into its
 * parameters. Every overload renders through that first one, so a change to its layout or colours
 * reaches all callers. DialogEmoji supplies the symbol shown when no animation is given.
 */
package level.game.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelPinkColor
import level.game.level_core.ui.purpleIconColor

/**
 * The picture a dialog shows above its title.
 */
enum class DialogEmoji(val symbol: String) {
    SHOCKED("\uD83D\uDE32"),
    CLAIM_COIN("\uD83E\uDE99"),
    WITHDRAW_COIN("\uD83D\uDCB8"),
}

/**
 * The app's dialog card: an emoji or animation, a title, a message, a confirm button and an
 * optional cancel button. With nonDismissable the cancel button is hidden.
 */
@Composable
fun CustomDialog(
    modifier: Modifier? = null,
    nonDismissable: Boolean = false,
    customEmoji: DialogEmoji? = null,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    title: String,
    message: String,
    confirmButtonText: String,
    showCancelButton: Boolean = true,
    cancelButtonText: String = "Cancel",
    levelTypography: Typography,
    animationComposable: (@Composable () -> Unit)? = null,
    destructiveConfirm: Boolean = false,
    verticalButtons: Boolean = false,
) {
    // The padding before background is a margin outside the card, the padding after it is space
    // inside; a null modifier becomes plain Modifier.
    Column(
        modifier = (modifier ?: Modifier)
            .padding(20.dp)
            .background(darkBackground, RoundedCornerShape(20.dp))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // invoke returns Unit, which is non-null, so the emoji shows only when animationComposable
        // is null: an animation always wins.
        animationComposable?.invoke() ?: customEmoji?.let { Text(it.symbol, style = levelTypography.displayMedium) }
        Text(title, color = Color.White, style = levelTypography.titleLarge, textAlign = TextAlign.Center)
        Text(message, color = Color.White, style = levelTypography.bodyMedium, textAlign = TextAlign.Center)
        // Buttons are held as composable lambdas so the same two pieces can be placed in either
        // arrangement below.
        val confirm = @Composable {
            // A destructive confirm uses levelPinkColor, any other purpleIconColor.
            Button(
                onClick = onConfirm,
                colors = ButtonDefaults.buttonColors(containerColor = if (destructiveConfirm) levelPinkColor else purpleIconColor),
            ) { Text(confirmButtonText, color = Color.White, style = levelTypography.labelLarge) }
        }
        val cancel = @Composable {
            // Hidden when either showCancelButton is false or nonDismissable is set; onCancel then
            // can't be reached from this card.
            if (showCancelButton && !nonDismissable) {
                TextButton(onClick = onCancel) { Text(cancelButtonText, color = Color.White, style = levelTypography.labelLarge) }
            }
        }
        // Stacked buttons put confirm above cancel; in a row, cancel sits left of confirm, spread
        // evenly.
        if (verticalButtons) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) { confirm(); cancel() }
        } else {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) { cancel(); confirm() }
        }
    }
}

/**
 * The little button confirms and the big button cancels; deleteButton marks the confirm as
 * destructive; showImage false drops the emoji.
 */
@Composable
fun CustomDialog(
    showImage: Boolean = true,
    title: String,
    message: String,
    littleButtonText: String,
    bigButtonText: String,
    deleteButton: Boolean,
    onConfirmation: () -> Unit,
    onCancel: () -> Unit,
    levelTypography: Typography,
) = CustomDialog(
    customEmoji = if (showImage) DialogEmoji.SHOCKED else null, onCancel = onCancel, onConfirm = onConfirmation,
    title = title, message = message, confirmButtonText = littleButtonText, cancelButtonText = bigButtonText,
    levelTypography = levelTypography, destructiveConfirm = deleteButton,
)

/**
 * header becomes the title, no emoji shows, and isButtonBottomAligned stacks the buttons.
 */
@Composable
fun CustomDialog(
    message: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    confirmText: String,
    isButtonBottomAligned: Boolean,
    cancelText: String,
    header: String,
    levelTypography: Typography,
) = CustomDialog(
    onCancel = onCancel, onConfirm = onConfirm, title = header, message = message, confirmButtonText = confirmText,
    cancelButtonText = cancelText, levelTypography = levelTypography, verticalButtons = isButtonBottomAligned,
)

/**
 * Without useClickActionText only the confirm button shows; with it, dialogClickActionText labels
 * the cancel button.
 */
@Composable
fun CustomDialog(
    showVerticalButtons: Boolean = false,
    dialogCancelAction: () -> Unit,
    dialogConfirmAction: () -> Unit,
    dialogBodyMessage: String,
    dialogHeadingMessage: String,
    dialogConfirmText: String,
    useClickActionText: Boolean,
    dialogClickActionText: String = "",
    typography: Typography,
) = CustomDialog(
    onCancel = dialogCancelAction, onConfirm = dialogConfirmAction, title = dialogHeadingMessage,
    message = dialogBodyMessage, confirmButtonText = dialogConfirmText, showCancelButton = useClickActionText,
    cancelButtonText = dialogClickActionText, levelTypography = typography, verticalButtons = showVerticalButtons,
)

/**
 * dismissText labels the dismissAction button; destructiveActionText labels the confirmAction
 * button, which shows in the destructive colour when includeDestructiveAction is set.
 */
@Composable
fun CustomDialog(
    title: String,
    description: String,
    emoji: DialogEmoji? = null,
    dismissText: String,
    includeDestructiveAction: Boolean,
    destructiveActionText: String,
    dismissAction: () -> Unit,
    confirmAction: () -> Unit,
    typography: Typography,
) = CustomDialog(
    customEmoji = emoji, onCancel = dismissAction, onConfirm = confirmAction, title = title, message = description,
    confirmButtonText = destructiveActionText, cancelButtonText = dismissText, levelTypography = typography,
    destructiveConfirm = includeDestructiveAction,
)
