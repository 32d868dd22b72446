package level.game.level_core.data

/**
 * What NewCommonApiService parses this call's answer into. No code in the tree reads a field of it
 * yet, so it declares none.
 */
class ContinuedCategoryResponse
