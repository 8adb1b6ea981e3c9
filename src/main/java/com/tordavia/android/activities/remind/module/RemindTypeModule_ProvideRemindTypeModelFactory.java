/*
 * Dagger factory for the type module's Model binding: get() obtains a RemindTypeModel from its
 * provider and hands it, with the stored module, to the static provideRemindTypeModel. That method
 * calls the module and rejects null, while create() builds the factory.
 */
package com.tordavia.android.activities.remind.module;

import com.tordavia.android.activities.remind.contract.RemindTypeContract;
import com.tordavia.android.activities.remind.model.RemindTypeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemindTypeModule_ProvideRemindTypeModelFactory implements Factory<RemindTypeContract.Model> {
  public final RemindTypeModule module;

  public final Provider<RemindTypeModel> modelProvider;

  public RemindTypeModule_ProvideRemindTypeModelFactory(RemindTypeModule module,
      Provider<RemindTypeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public RemindTypeContract.Model get() {
    return provideRemindTypeModel(module, modelProvider.get());
  }

  public static RemindTypeModule_ProvideRemindTypeModelFactory create(
      RemindTypeModule module, Provider<RemindTypeModel> modelProvider) {
    return new RemindTypeModule_ProvideRemindTypeModelFactory(module, modelProvider);
  }

  public static RemindTypeContract.Model provideRemindTypeModel(RemindTypeModule instance,
      RemindTypeModel model) {
    // A null result from the module triggers a NullPointerException with this message, because the
    // @Provides method is not @Nullable.
    return Preconditions.checkNotNull(instance.provideRemindTypeModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
