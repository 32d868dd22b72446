package level.game.level_core.domain

interface UserProfileRepo
