/*
 * Supplies the DataStore of User by calling provideUserProtoDataStore on the shared
 * DataStoreModule INSTANCE, passing the application Context taken from the stored provider. The
 * module method is invoked again on every get() call, and this class keeps no copy of the returned
 * store.
 */
package level.game.level_local_preferences.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.domain.User;

public final class DataStoreModule_ProvideUserProtoDataStoreFactory implements Factory<DataStore<User>> {
  private final Provider<Context> appContextProvider;

  public DataStoreModule_ProvideUserProtoDataStoreFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStore<User> get() {
    return provideUserProtoDataStore(appContextProvider.get());
  }

  public static DataStoreModule_ProvideUserProtoDataStoreFactory create(
      Provider<Context> appContextProvider) {
    return new DataStoreModule_ProvideUserProtoDataStoreFactory(appContextProvider);
  }

  public static DataStore<User> provideUserProtoDataStore(Context appContext) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // null DataStore is handed out from here.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideUserProtoDataStore(appContext));
  }
}
