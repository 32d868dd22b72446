/*
 * Implements UserOffersRepo, which has no members, and holds an XPShopApiService and a
 * ResponseHandler; the class body adds nothing.
 */
package level.game.level_core.data

import level.game.level_core.domain.UserOffersRepo
import level.game.level_core.networking.ResponseHandler

class UserOfferRepoImpl(
    private val apiService: XPShopApiService,
    private val responseHandler: ResponseHandler
) : UserOffersRepo
