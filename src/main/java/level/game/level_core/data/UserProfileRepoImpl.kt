package level.game.level_core.data

import level.game.level_core.domain.UserProfileRepo
import level.game.level_core.networking.ResponseHandler

class UserProfileRepoImpl(
    private val apiService: NewCommonApiService,
    private val responseHandler: ResponseHandler
) : UserProfileRepo
