/*
 * Passes id and name, in that order, unchanged to navigateToLanguageDetails.
 */
package level.game.feature_mind.presentation.screens

class LanguageDetailsNavigator(
    private val navigateToLanguageDetails: (String, String) -> Unit
): Function2<String, String, Unit> {

    override fun invoke(id: String, name: String) {
        navigateToLanguageDetails(id, name)
    }

}
