/*
 * Wraps a two-string callback as a function object, passing id and name straight through to it.
 */
package level.game.feature_performance.presentation

class AppraiseClickHandler(
    private val onAppraiseClicked: (String, String) -> Unit
) : (String, String) -> Unit {
    override fun invoke(id: String, name: String) {
        onAppraiseClicked(id, name)
    }
}
