/*
 * Supplies the DataStore of ActivityResponse built by providesActivityProtoDataStore on the shared
 * DataStoreModule INSTANCE, using the Context pulled from the stored provider. Each get() resolves
 * the Context and calls the module again. The factory itself holds no reference to any store it
 * has returned.
 */
package level.game.level_local_preferences.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.domain.ActivityResponse;

public final class DataStoreModule_ProvidesActivityProtoDataStoreFactory implements Factory<DataStore<ActivityResponse>> {
  private final Provider<Context> appContextProvider;

  public DataStoreModule_ProvidesActivityProtoDataStoreFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStore<ActivityResponse> get() {
    return providesActivityProtoDataStore(appContextProvider.get());
  }

  public static DataStoreModule_ProvidesActivityProtoDataStoreFactory create(
      Provider<Context> appContextProvider) {
    return new DataStoreModule_ProvidesActivityProtoDataStoreFactory(appContextProvider);
  }

  public static DataStore<ActivityResponse> providesActivityProtoDataStore(Context appContext) {
    // A null result from the module fails here with a NullPointerException rather than reaching
    // the code that asked for the store.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.providesActivityProtoDataStore(appContext));
  }
}
