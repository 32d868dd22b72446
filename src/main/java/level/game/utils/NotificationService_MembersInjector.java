/*
 * Supplies four collaborators to an existing NotificationService by writing its fields rather than
 * passing them to a constructor. Each dependency is held as a Provider. injectMembers pulls one
 * value from each provider and hands it to a matching static inject method that assigns the field.
 * The static setters are public, so other injection code can set a single field without building
 * this object.
 */
package level.game.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.domain.HomeRepo;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.domain.NetworkConnectionManager;

public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
  private final Provider<DataPreferencesManager> dataPreferencesManagerProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<HomeRepo> homeRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers runs.
   */
  public NotificationService_MembersInjector(
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<HomeRepo> homeRepoProvider, Provider<JwtBuilder> jwtBuilderProvider) {
    this.dataPreferencesManagerProvider = dataPreferencesManagerProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.homeRepoProvider = homeRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
  }

  public static MembersInjector<NotificationService> create(
      Provider<DataPreferencesManager> dataPreferencesManagerProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<HomeRepo> homeRepoProvider, Provider<JwtBuilder> jwtBuilderProvider) {
    return new NotificationService_MembersInjector(dataPreferencesManagerProvider, networkConnectionManagerProvider, homeRepoProvider, jwtBuilderProvider);
  }

  @Override
  public void injectMembers(NotificationService instance) {
    // Fields are set in a fixed order: preferences manager, network manager, home repo, then JWT
    // builder. If any provider's get throws, the fields set before it stay assigned and the later
    // ones stay unset.
    injectDataPreferencesManager(instance, dataPreferencesManagerProvider.get());
    injectNetworkConnectionManager(instance, networkConnectionManagerProvider.get());
    injectHomeRepo(instance, homeRepoProvider.get());
    injectJwtBuilder(instance, jwtBuilderProvider.get());
  }

  public static void injectDataPreferencesManager(NotificationService instance,
      DataPreferencesManager dataPreferencesManager) {
    instance.dataPreferencesManager = dataPreferencesManager;
  }

  public static void injectNetworkConnectionManager(NotificationService instance,
      NetworkConnectionManager networkConnectionManager) {
    instance.networkConnectionManager = networkConnectionManager;
  }

  /**
   * Assigns whatever is passed, including null, because no check happens here.
   */
  public static void injectHomeRepo(NotificationService instance, HomeRepo homeRepo) {
    instance.homeRepo = homeRepo;
  }

  public static void injectJwtBuilder(NotificationService instance, JwtBuilder jwtBuilder) {
    instance.jwtBuilder = jwtBuilder;
  }
}
