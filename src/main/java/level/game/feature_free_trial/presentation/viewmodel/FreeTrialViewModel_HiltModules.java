/*
 * Adds FreeTrialViewModel to Dagger multibinding maps: BindsModule maps its class key to the view
 * model as a ViewModel, and KeyModule maps the same key to true.
 */
package level.game.feature_free_trial.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FreeTrialViewModel_HiltModules {
  private FreeTrialViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        FreeTrialViewModel.class
    )
    public abstract ViewModel binds(FreeTrialViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        FreeTrialViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
