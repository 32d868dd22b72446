/*
 * Hilt module, installed in the singleton component, that builds the payment feature's Retrofit
 * services and wires them into its two repositories. Each service gets its own Retrofit builder
 * with a fixed base URL, the shared client and interceptor from addClientAndInterceptor, and a
 * Gson converter. The repository providers receive those services, along with core dependencies
 * such as ResponseHandler, and pass them to the concrete constructors by name. No provider carries
 * a scope annotation, so Hilt runs it again for each injection rather than reusing one instance.
 */
package level.game.feature_payments.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_payments.data.ApplyCouponRepoImpl
import level.game.feature_payments.data.ApplyCouponService
import level.game.feature_payments.data.CommonPaymentApiService
import level.game.feature_payments.data.LevelPaymentRepository
import level.game.feature_payments.data.NewCommonPaymentApiService
import level.game.feature_payments.data.PaymentApiService
import level.game.feature_payments.domain.ApplyCouponRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object PaymentsModule {

    /**
     * Uses the same base URL as the common payment service but builds a separate Retrofit
     * instance. Relative endpoint paths in the interface resolve under the trailing "app/"
     * segment, which Retrofit requires to end in a slash.
     */
    @Provides
    fun providesApplyCouponService(): ApplyCouponService =
        Retrofit.Builder()
            .baseUrl("https://app-v5.backend.example/app/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApplyCouponService::class.java)

    @Provides
    fun providesCommonPaymentApiService(): CommonPaymentApiService =
        Retrofit.Builder()
            .baseUrl("https://app-v5.backend.example/app/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CommonPaymentApiService::class.java)

    /**
     * Points at a different host from the other services, so this interface's relative paths
     * resolve against the core root.
     */
    @Provides
    fun providesNewCommonPaymentService(): NewCommonPaymentApiService =
        Retrofit.Builder()
            .baseUrl("https://core.backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NewCommonPaymentApiService::class.java)

    /**
     * Endpoint paths on this interface resolve under the "api/" segment of the web host.
     */
    @Provides
    fun providesPaymentApiService(): PaymentApiService =
        Retrofit.Builder()
            .baseUrl("https://web.backend.example/api/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PaymentApiService::class.java)

    /**
     * UserDataRepository is passed under the constructor parameter name userDataPreferences. Named
     * arguments keep each dependency matched to its parameter even if the constructor's order
     * changes.
     */
    @Provides
    fun providesPaymentRepository(
        paymentApiService: PaymentApiService,
        responseHandler: ResponseHandler,
        newCommonApiService: NewCommonApiService,
        revenueMapper: RevenueMapper,
        userDataRepository: UserDataRepository,
        commonPaymentApiService: CommonPaymentApiService,
        newCommonPaymentApiService: NewCommonPaymentApiService,
        paymentProcessor: PaymentProcessor
    ): LevelPaymentRepository =
        LevelPaymentRepository(
            paymentApiService = paymentApiService,
            responseHandler = responseHandler,
            revenueMapper = revenueMapper,
            userDataPreferences = userDataRepository,
            newCommonApiService = newCommonApiService,
            commonPaymentApiService = commonPaymentApiService,
            newCommonPaymentApiService = newCommonPaymentApiService,
            paymentProcessor = paymentProcessor
        )

    /**
     * Binds the ApplyCouponRepo interface to ApplyCouponRepoImpl, so consumers inject the
     * interface while this provider picks the implementation.
     */
    @Provides
    fun providesApplyCouponRepo(
        applyCouponService: ApplyCouponService,
        responseHandler: ResponseHandler,
    ): ApplyCouponRepo = ApplyCouponRepoImpl(
        responseHandler = responseHandler,
        applyCouponService = applyCouponService
    )
}
