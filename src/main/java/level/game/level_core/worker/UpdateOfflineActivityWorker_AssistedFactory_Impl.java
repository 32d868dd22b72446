/*
 * Adapts UpdateOfflineActivityWorker_Factory to the UpdateOfflineActivityWorker_AssistedFactory
 * interface. create(context, params) forwards the two call-time values to the delegate, which adds
 * a CommonOfflineRepo from its own provider.
 */
package level.game.level_core.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UpdateOfflineActivityWorker_AssistedFactory_Impl implements UpdateOfflineActivityWorker_AssistedFactory {
  private final UpdateOfflineActivityWorker_Factory delegateFactory;

  UpdateOfflineActivityWorker_AssistedFactory_Impl(
      UpdateOfflineActivityWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateOfflineActivityWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  /**
   * Both static methods wrap one new Impl in InstanceFactory, so the returned provider hands back
   * that same Impl on every get(). They differ only in the Provider type they return.
   */
  public static Provider<UpdateOfflineActivityWorker_AssistedFactory> create(
      UpdateOfflineActivityWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UpdateOfflineActivityWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<UpdateOfflineActivityWorker_AssistedFactory> createFactoryProvider(
      UpdateOfflineActivityWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UpdateOfflineActivityWorker_AssistedFactory_Impl(delegateFactory));
  }
}
