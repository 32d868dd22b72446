package level.game.feature_iap.domain

import level.game.level_core.components.LevelUserType
import level.game.level_core.data.EventHelper
import level.game.level_core.data.IapBannerDataResponse
import level.game.level_core.data.JwtBuilder
import level.game.level_core.networking.Resource

/**
 * The in-app purchases (single paid activities) offered to the user.
 */
class IapUseCase(
    private val iapDataRepo: IapDataRepo,
    private val jwtBuilder: JwtBuilder,
    private val iapPayments: IapPayments,
    private val eventHelper: EventHelper
) {
    suspend fun getIapList(userType: LevelUserType): Resource<IapBannerDataResponse> =
        iapDataRepo.getIapList(jwtBuilder.createJwt(mapOf("user_type" to userType.id)))
}
