/*
 * Supplies ActivityDataRepository to Dagger by handing it the DataStore of ActivityResponse from a
 * single provider. get() resolves that provider on each call and builds a new repository, while
 * newInstance() accepts a DataStore directly.
 */
package level.game.level_core.data;

import androidx.datastore.core.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.level_core.domain.ActivityResponse;

public final class ActivityDataRepository_Factory implements Factory<ActivityDataRepository> {
  private final Provider<DataStore<ActivityResponse>> activityDataStoreProvider;

  public ActivityDataRepository_Factory(
      Provider<DataStore<ActivityResponse>> activityDataStoreProvider) {
    this.activityDataStoreProvider = activityDataStoreProvider;
  }

  @Override
  public ActivityDataRepository get() {
    // The provider's binding decides whether the DataStore is shared or new; this factory does
    // not.
    return newInstance(activityDataStoreProvider.get());
  }

  public static ActivityDataRepository_Factory create(
      Provider<DataStore<ActivityResponse>> activityDataStoreProvider) {
    return new ActivityDataRepository_Factory(activityDataStoreProvider);
  }

  public static ActivityDataRepository newInstance(
      DataStore<ActivityResponse> activityDataStore) {
    return new ActivityDataRepository(activityDataStore);
  }
}
