/*
 * Plays a scripted chat reveal once. Messages appear one by one with typing-indicator flips
 * between them; then the view scrolls and the seen callback fires. All progress lives in
 * caller-owned Compose state, so a repeat call can skip the replay.
 */
package level.game.ui

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Simulate a conversation in the community chat
 */
internal suspend fun communityChatsMessageSimulation(
	areCommunityMessagesSeen: Boolean,
	scope: CoroutineScope,
	onCommunityMessagesSeen: () -> Unit,
	areMessagesSeen: MutableState<Boolean>,
	numberOfMessages: MutableIntState,
	isTyping: MutableState<Boolean>,
	scrollState: ScrollState,
	maxHeight: Float,
) {
	// Already seen: jump straight to five messages with no typing indicator.
	if (areCommunityMessagesSeen) {
		areMessagesSeen.value = true
		numberOfMessages.intValue = 5
		isTyping.value = false
		return
	}
	// A count of five means a run already finished.
	if (numberOfMessages.intValue == 5) return
	for (i in 1..5) {
		numberOfMessages.intValue = i
		// Messages 1 to 4 each flip typing, wait 500 ms, flip back and wait 2 s; the fifth appears
		// at once, about 10 s in all.
		if (i <= 4) {
			isTyping.value = !isTyping.value
			delay(500)
			isTyping.value = !isTyping.value
			delay(2000)
		}
	}
	areMessagesSeen.value = true
	// This toggles instead of setting the flag, so the end state depends on its value on entry.
	isTyping.value = !isTyping.value
	delay(1000)
	// The scroll is launched separately, so onCommunityMessagesSeen does not wait for the 1 s
	// animation.
	scope.launch {
		scrollState.animateScrollBy(value = maxHeight - 60, animationSpec = tween(1000, easing = LinearOutSlowInEasing))
	}
	onCommunityMessagesSeen()
}
