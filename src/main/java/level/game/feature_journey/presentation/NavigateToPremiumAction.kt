/*
 * Returns a new no-argument lambda that only calls navigateToPremium.
 */
package level.game.feature_journey.presentation

internal fun navigateToPremiumAction(navigateToPremium: () -> Unit): () -> Unit {
  return { navigateToPremium() }
}
