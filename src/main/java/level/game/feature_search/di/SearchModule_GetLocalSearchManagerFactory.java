/*
 * Supplies a PreviousSearchesManager on each get() by taking a Context from its provider and
 * passing it to SearchModule.INSTANCE.getLocalSearchManager.
 */
package level.game.feature_search.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_search.data.PreviousSearchesManager;

public final class SearchModule_GetLocalSearchManagerFactory implements Factory<PreviousSearchesManager> {
  private final Provider<Context> contextProvider;

  public SearchModule_GetLocalSearchManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreviousSearchesManager get() {
    return getLocalSearchManager(contextProvider.get());
  }

  public static SearchModule_GetLocalSearchManagerFactory create(
      Provider<Context> contextProvider) {
    return new SearchModule_GetLocalSearchManagerFactory(contextProvider);
  }

  public static PreviousSearchesManager getLocalSearchManager(Context context) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of letting null reach the object graph.
    return Preconditions.checkNotNullFromProvides(SearchModule.INSTANCE.getLocalSearchManager(context));
  }
}
