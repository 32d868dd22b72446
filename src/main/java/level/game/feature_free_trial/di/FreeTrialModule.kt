/*
 * Tells Hilt, in the singleton component, how to build a PurchaseHandler from an injected
 * PaymentProcessor and RevenueMapper.
 */
package level.game.feature_free_trial.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import level.game.feature_free_trial.data.PurchaseHandler
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.RevenueMapper

@Module
@InstallIn(SingletonComponent::class)
object FreeTrialModule {
    /**
     * The provider has no scope annotation, so each injection site gets its own new
     * PurchaseHandler.
     */
    @Provides
    fun providesPaymentHandler(paymentProcessor: PaymentProcessor, revenueMapper: RevenueMapper): PurchaseHandler {
        return PurchaseHandler(paymentProcessor, revenueMapper)
    }
}
