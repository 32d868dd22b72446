/*
 * Draws the e-mail or phone verification card inside a dark column with rounded top corners.
 * Everything it shows is read from HomeScreenState, and each button hands that state to an action
 * defined elsewhere, so the card keeps no state of its own beyond the countdown it reads.
 * verificationStep 2 switches the hint, the field and the main button from entering the contact to
 * entering the code. The card reports its measured height back to its caller on each layout.
 */
package level.game

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import level.game.event.HomeScreenState
import level.game.level_core.ui.darkBackground

/**
 * The verification sheet's body: step 1 takes the new e-mail or phone and sends it a code, step 2
 * takes the code, with edit, resend once the countdown ends, and close.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun VerificationSheetContent(
    localDensity: Density,
    activity: MainActivity,
    columnHeightPx: MutableFloatState,
    columnHeightDp: MutableState<Dp>,
    typography: Typography,
    rootState: State<HomeScreenState>,
    relocationRequester: BringIntoViewRequester,
    scope: CoroutineScope,
    context: Context,
    timerMills: MutableLongState,
    isVerificationBoxShow: MutableState<Boolean>,
) {
    val state = rootState.value
    // Only the value 2 means the code step; 1, the default, and any other value render as the
    // contact step.
    val isCodeStep = state.verificationStep == 2
    // isForPhone sets both the wording and, in the contact step, the keyboard type.
    val contact = if (state.isForPhone) "phone number" else "email"
    // After each layout, onGloballyPositioned writes the column's height into both the pixel and
    // the dp state through CoordinatesHeightListener. The requester lets the caller scroll this
    // column into view.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(darkBackground, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(20.dp)
            .onGloballyPositioned(CoordinatesHeightListener(localDensity, columnHeightPx, columnHeightDp))
            .bringIntoViewRequester(relocationRequester),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = "Verify your $contact", style = typography.titleMedium, color = Color.White)
            TextButton(onClick = VerificationCloseAction(activity, rootState, isVerificationBoxShow)) { Text("Close") }
        }
        // In the code step, collectionEmailBoxData still holds the contact entered in step 1, so
        // the hint names where the code went.
        Text(
            text = if (isCodeStep) "Enter the code sent to ${state.collectionEmailBoxData}" else "Add your $contact",
            style = typography.bodyMedium,
            color = Color.White,
        )
        // One field serves both steps; the handler receives the root state, so it can tell whether
        // the text is the contact or the code. The numeric keyboard covers the code and phone
        // numbers, and the e-mail keyboard is used only for an e-mail contact.
        OutlinedTextField(
            value = if (isCodeStep) state.verificationCode else state.collectionEmailBoxData,
            onValueChange = VerificationInputHandler(activity, rootState),
            keyboardOptions = KeyboardOptions(
                keyboardType = if (isCodeStep || state.isForPhone) KeyboardType.Number else KeyboardType.Email
            ),
            modifier = Modifier.fillMaxWidth(),
        )
        if (isCodeStep) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                TextButton(onClick = EditVerificationAction(activity, rootState)) { Text("Edit") }
                // timerMills is in milliseconds, and the division truncates: 4500 shows "Resend in
                // 4s", and 999 shows "0s". The resend button replaces the text only once the value
                // reaches exactly 0 or below.
                if (timerMills.longValue > 0L) {
                    Text(text = "Resend in ${timerMills.longValue / 1000}s", color = Color.White)
                } else {
                    TextButton(onClick = ResendOtpAction(activity, context, rootState)) { Text("Resend OTP") }
                }
            }
        }
        // The focus manager is read during composition and passed in, so the submit action can
        // change focus when it runs. The same button sends the code in step 1 and verifies it in
        // step 2.
        Button(
            onClick = SubmitVerificationAction(activity, LocalFocusManager.current, rootState, context),
            modifier = Modifier.fillMaxWidth(),
        ) { Text(if (isCodeStep) "Verify" else "Send code") }
    }
}
