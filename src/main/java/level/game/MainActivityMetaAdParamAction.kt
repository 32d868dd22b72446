/*
 * Forwards both parameters to metaAdParamFound with their order swapped, so utmSource goes first.
 */
package level.game

class MainActivityMetaAdParamAction(private val activity: MainActivity) : (String, String) -> Unit {
    override fun invoke(courseAdParam: String, utmSource: String) {
        activity.rootViewModel.metaAdParamFound(utmSource, courseAdParam)
    }
}
