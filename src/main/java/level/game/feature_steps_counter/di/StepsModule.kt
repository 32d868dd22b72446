/*
 * Hilt bindings for step reading. The Fitness options ask for read access to step-count deltas
 * only, and StepsRepo is built from them and the application context, which lives as long as the
 * app rather than a single screen.
 */
package level.game.feature_steps_counter.di

import android.content.Context
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import level.game.feature_steps_counter.domain.StepsRepo

/**
 * Binds the Google Fit options and the steps repository that reads through them.
 */
@Module
@InstallIn(SingletonComponent::class)
object StepsModule {

    @Provides
    fun providesFitnessOptions(): FitnessOptions =
        FitnessOptions.builder()
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
            .build()

    @Provides
    fun providesStepsRepo(fitnessOptions: FitnessOptions, @ApplicationContext context: Context): StepsRepo =
        StepsRepo(fitnessOptions, context)
}
