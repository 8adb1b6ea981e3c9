/*
 * Dagger factory for the home module's Model binding: get() takes a RemindHomeModel from its
 * provider and passes it, with the stored module, to the static provideRemindHomeModel. That
 * method calls the module and refuses a null result, and create() builds the factory.
 */
package com.tordavia.android.activities.remind.module;

import com.tordavia.android.activities.remind.contract.RemindHomeContract;
import com.tordavia.android.activities.remind.model.RemindHomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemindHomeModule_ProvideRemindHomeModelFactory implements Factory<RemindHomeContract.Model> {
  public final RemindHomeModule module;

  public final Provider<RemindHomeModel> modelProvider;

  public RemindHomeModule_ProvideRemindHomeModelFactory(RemindHomeModule module,
      Provider<RemindHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public RemindHomeContract.Model get() {
    return provideRemindHomeModel(module, modelProvider.get());
  }

  public static RemindHomeModule_ProvideRemindHomeModelFactory create(
      RemindHomeModule module, Provider<RemindHomeModel> modelProvider) {
    return new RemindHomeModule_ProvideRemindHomeModelFactory(module, modelProvider);
  }

  public static RemindHomeContract.Model provideRemindHomeModel(RemindHomeModule instance,
      RemindHomeModel model) {
    // Because the @Provides method is not @Nullable, a null from the module raises a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideRemindHomeModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
