/*
 * Semantics block that sets testTagsAsResourceId, so test tags in the annotated subtree show up as
 * resource ids.
 */
package level.game.utils

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

object SemanticsTestTags : SemanticsPropertyReceiver.() -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun SemanticsPropertyReceiver.invoke() {
        testTagsAsResourceId = true
    }
}
