/*
 * Gives Hilt's singleton component two file-backed DataStores, one for the User and one for
 * ActivityResponse. Each pairs a JSON serializer with a file supplier built from the application
 * context.
 */
package level.game.level_local_preferences.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_local_preferences.data.ActivityResponseSerializer
import level.game.level_local_preferences.data.UserSerializer

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {
    @Provides
    @Singleton
    fun provideUserProtoDataStore(@ApplicationContext appContext: Context): DataStore<User> =
        DataStoreFactory.create(
            serializer = UserSerializer,
            produceFile = DataStoreModuleProvideUserProtoDataStore1(appContext),
        )

    /**
     * Uses the same setup for the activity data, with its own serializer and file supplier.
     */
    @Provides
    @Singleton
    fun providesActivityProtoDataStore(@ApplicationContext appContext: Context): DataStore<ActivityResponse> =
        DataStoreFactory.create(
            serializer = ActivityResponseSerializer,
            produceFile = DataStoreModuleProvidesActivityProtoDataStore1(appContext),
        )
}
