/*
 * Permission and Google Fit dialogs built on CustomDialog; each takes its typography from
 * levelContext(), falling back to levelCompactTypography when it has none. StepsTargetDialog keeps
 * the typed target in remembered state and places a digits-only text field in the card's animation
 * slot, above the title.
 */
package level.game.ui.dialogs

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.window.Dialog
import level.game.level_core.ui.levelCompactTypography
import level.game.ui.GoogleFitInfoConfirmAction
import unnamed.levelContext

/**
 * Asks for a permission; the typography is the context's.
 */
@Composable
fun AllowPermissionDialog(
    dialogCancelAction: () -> Unit,
    dialogConfirmAction: () -> Unit,
    headingMessage: String,
    bodyMessage: String,
) = CustomDialog(
    onCancel = dialogCancelAction, onConfirm = dialogConfirmAction, title = headingMessage, message = bodyMessage,
    confirmButtonText = "Allow", levelTypography = levelContext().typography ?: levelCompactTypography,
)

/**
 * In its own window: Connect runs the stored confirm action and hides the dialog, Cancel runs
 * the stored cancel action and onDismiss.
 */
@Composable
fun GoogleFitPermissionDialog(onDismiss: () -> Unit) {
    // Read once per composition and shared by both callbacks and the typography.
    val levelContext = levelContext()
    // A back press or outside tap calls only onDismiss, without the stored cancel action the
    // Cancel button runs.
    Dialog(onDismissRequest = onDismiss) {
        CustomDialog(
            onCancel = {
                levelContext.currentDialogCancelAction?.invoke()
                onDismiss()
            },
            onConfirm = GoogleFitInfoConfirmAction(levelContext),
            title = "Connect Google Fit",
            message = "We read your steps from Google Fit to track your daily target.",
            confirmButtonText = "Connect",
            levelTypography = levelContext.typography ?: levelCompactTypography,
        )
    }
}

/**
 * The entered target goes to onStepsTargetSet when it is a whole number above zero.
 */
@Composable
fun StepsTargetDialog(
    startValue: String,
    onGoBack: () -> Unit,
    onStepsTargetSet: (String) -> Unit,
    levelTypography: Typography,
) {
    // remember keeps the first startValue; later changes to startValue don't reset the field.
    val target = remember { mutableStateOf(startValue) }
    // Non-digits are stripped as typed, so "1,200" becomes "1200"; confirm does nothing for an
    // empty field, "0" or a number too large for Int, since toIntOrNull then gives null and the
    // check sees 0.
    CustomDialog(
        onCancel = onGoBack,
        onConfirm = { if ((target.value.toIntOrNull() ?: 0) > 0) onStepsTargetSet(target.value) },
        title = "Set your daily steps target",
        message = "",
        confirmButtonText = "Set Target",
        cancelButtonText = "Go Back",
        levelTypography = levelTypography,
        animationComposable = {
            OutlinedTextField(
                value = target.value,
                onValueChange = { value -> target.value = value.filter(Char::isDigit) },
                label = { Text("Steps") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
        },
    )
}
