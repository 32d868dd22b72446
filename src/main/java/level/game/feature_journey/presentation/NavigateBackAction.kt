/*
 * Returns a new no-argument lambda that only calls onBack.
 */
package level.game.feature_journey.presentation

internal fun navigateBackAction(onBack: () -> Unit): () -> Unit {
  return { onBack() }
}
