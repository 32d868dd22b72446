package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/* Compose-held timer text, created empty on first access. */
internal val SleepViewModel.currentTimer: MutableState<String> by lazy { mutableStateOf("") }
