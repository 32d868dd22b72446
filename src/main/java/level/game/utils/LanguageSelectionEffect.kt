/*
 * Composable side effect that sends a language selection to the meditation view model, but only
 * while the language screen's full language list is empty.
 */
package level.game.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import level.game.feature_mind.presentation.states.LanguageSelectionScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel

@Composable
fun LanguageSelectionEffect(
    meditationViewModel: MeditationViewModel,
    selectedLanguage: Ref.ObjectRef<String>,
    languageScreenState: State<LanguageSelectionScreenState>
) {
    // Keyed on the State holder rather than its value, so changes to the value alone do not
    // restart this effect.
    LaunchedEffect(key1 = languageScreenState) {

        if (languageScreenState.value.allLanguages.isEmpty())
            // Sends whatever string the Ref holds at the moment the effect runs.
            meditationViewModel.onEvent(MeditationScreenEvents.OnLanguageSelected(selectedLanguage.element))

    }
}
