/*
 * Builds a fresh array of nulls with one slot per flow held.
 */
package level.game.feature_post_activity.presentation

import kotlinx.coroutines.flow.Flow

class CombineArrayFactory(
    private val flows: Array<Flow<String?>>,
) : Function0<Array<String?>> {

    override fun invoke(): Array<String?> {
        return arrayOfNulls<String>(flows.size)
    }
}
