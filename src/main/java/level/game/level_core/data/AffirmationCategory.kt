package level.game.level_core.data

/**
 * One affirmation category in AffirmationCategories. No code in the tree reads a field of it yet, so it declares none.
 */
class AffirmationCategory
