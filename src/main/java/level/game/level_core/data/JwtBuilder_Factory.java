/*
 * Creates JwtBuilder from the user data repository alone, taking it from its provider on each
 * get() call. newInstance() accepts the repository directly.
 */
package level.game.level_core.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JwtBuilder_Factory implements Factory<JwtBuilder> {
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public JwtBuilder_Factory(Provider<UserDataRepository> userDataRepositoryProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public JwtBuilder get() {
    // Every call returns a new JwtBuilder, so any reuse of builders has to come from the binding's
    // scope.
    return newInstance(userDataRepositoryProvider.get());
  }

  public static JwtBuilder_Factory create(
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new JwtBuilder_Factory(userDataRepositoryProvider);
  }

  public static JwtBuilder newInstance(UserDataRepository userDataRepository) {
    return new JwtBuilder(userDataRepository);
  }
}
