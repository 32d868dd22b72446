/*
 * Builds UserDataRepository around a DataStore of User, drawn from its provider on each get()
 * call. newInstance() takes the DataStore directly, and create() wraps the provider.
 */
package level.game.level_core.data;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.domain.User;

public final class UserDataRepository_Factory implements Factory<UserDataRepository> {
  private final Provider<DataStore<User>> protoDataStoreProvider;

  public UserDataRepository_Factory(Provider<DataStore<User>> protoDataStoreProvider) {
    this.protoDataStoreProvider = protoDataStoreProvider;
  }

  @Override
  public UserDataRepository get() {
    // Each call makes a new repository, even if the provider returns the same DataStore every
    // time.
    return newInstance(protoDataStoreProvider.get());
  }

  public static UserDataRepository_Factory create(
      Provider<DataStore<User>> protoDataStoreProvider) {
    return new UserDataRepository_Factory(protoDataStoreProvider);
  }

  public static UserDataRepository newInstance(DataStore<User> protoDataStore) {
    return new UserDataRepository(protoDataStore);
  }
}
