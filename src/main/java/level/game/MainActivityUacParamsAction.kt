/*
 * Forwards the whole link, share parameter and utmSource to updateUacParams unchanged and in the
 * same order.
 */
package level.game

class MainActivityUacParamsAction(private val activity: MainActivity) :
    (String, String, String) -> Unit {
    override fun invoke(wholeLink: String, shareParam: String, utmSource: String) {
        activity.rootViewModel.updateUacParams(wholeLink, shareParam, utmSource)
    }
}
