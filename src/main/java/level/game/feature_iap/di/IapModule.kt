/*
 * Hilt module in the singleton component that wires the in-app purchase stack. A Retrofit client
 * for the IAP endpoints feeds the data repository. The shared payment processor is wrapped as the
 * payments helper. The repository and helper then join a JWT builder and an event helper in the
 * use case.
 */
package level.game.feature_iap.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_iap.data.IapApiService
import level.game.feature_iap.data.IapDataRepoImpl
import level.game.feature_iap.data.IapPaymentsHelper
import level.game.feature_iap.domain.IapDataRepo
import level.game.feature_iap.domain.IapPayments
import level.game.feature_iap.domain.IapUseCase
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object IapModule {

    /**
     * There is no scope annotation, so Hilt runs this for every injection and builds a fresh
     * Retrofit client each time.
     */
    @Provides
    fun providesIapApiService(): IapApiService {
        return Retrofit.Builder().baseUrl("https://core-backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(IapApiService::class.java)

    }

    @Provides
    fun providesIapRepo(
        iapApiService: IapApiService,
        responseHandler: ResponseHandler,
        newCommonApiService: NewCommonApiService
    ): IapDataRepo = IapDataRepoImpl(responseHandler, iapApiService, newCommonApiService)

    /**
     * Callers depend only on the IapPayments interface, not on PaymentProcessor directly.
     */
    @Provides
    fun providesIapPaymentsHelper(paymentProcessor: PaymentProcessor): IapPayments = IapPaymentsHelper(paymentProcessor)

    @Provides
    fun providedIapUseCase(
        iapDataRepo: IapDataRepo,
        jwtBuilder: JwtBuilder,
        iapPayments: IapPayments,
        eventHelper: EventHelper
    ): IapUseCase = IapUseCase(iapDataRepo, jwtBuilder, iapPayments, eventHelper)
}
