/*
 * Implements StreakWidgetWorker_AssistedFactory by forwarding a runtime Context and
 * WorkerParameters to a StreakWidgetWorker_Factory. That delegate adds the injected dependencies
 * and builds the worker. The constructor is package-private, so code outside the package gets an
 * implementation only through the static creators.
 */
package level.game.feature_streak_widget.data;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class StreakWidgetWorker_AssistedFactory_Impl implements StreakWidgetWorker_AssistedFactory {
    private final StreakWidgetWorker_Factory delegateFactory;

    StreakWidgetWorker_AssistedFactory_Impl(
            StreakWidgetWorker_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public StreakWidgetWorker create(Context context, WorkerParameters params) {
        return delegateFactory.get(context, params);
    }

    /**
     * Both static creators wrap one new implementation in an InstanceFactory, so every get() on
     * the returned provider yields that same object. They differ only in which Provider type they
     * return.
     */
    public static Provider<StreakWidgetWorker_AssistedFactory> create(
            StreakWidgetWorker_Factory delegateFactory) {
        return InstanceFactory.create(new StreakWidgetWorker_AssistedFactory_Impl(delegateFactory));
    }

    public static dagger.internal.Provider<StreakWidgetWorker_AssistedFactory> createFactoryProvider(
            StreakWidgetWorker_Factory delegateFactory) {
        return InstanceFactory.create(new StreakWidgetWorker_AssistedFactory_Impl(delegateFactory));
    }
}
