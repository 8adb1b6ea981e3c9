/*
 * Produces the package-purchase contract's Model. get pulls a PackagePurchaseModel from
 * modelProvider, passes it through the module's provide method and rejects null. The static helper
 * lets the same call run without a factory instance.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.PackagePurchaseContract;
import com.tordavia.android.activities.cloudservice.model.PackagePurchaseModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackagePurchaseModule_ProvidePackagePurchaseModelFactory implements Factory<PackagePurchaseContract.Model> {
  /**
   * Provides the mapping from the concrete model to the interface type.
   */
  public final PackagePurchaseModule module;

  /**
   * Asked for a model on every get; the factory itself caches nothing.
   */
  public final Provider<PackagePurchaseModel> modelProvider;

  public PackagePurchaseModule_ProvidePackagePurchaseModelFactory(PackagePurchaseModule module,
      Provider<PackagePurchaseModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PackagePurchaseContract.Model get() {
    return providePackagePurchaseModel(module, modelProvider.get());
  }

  public static PackagePurchaseModule_ProvidePackagePurchaseModelFactory create(
      PackagePurchaseModule module, Provider<PackagePurchaseModel> modelProvider) {
    return new PackagePurchaseModule_ProvidePackagePurchaseModelFactory(module, modelProvider);
  }

  /**
   * A null from the module raises a NullPointerException with the message rather than returning
   * null.
   */
  public static PackagePurchaseContract.Model providePackagePurchaseModel(
      PackagePurchaseModule instance, PackagePurchaseModel model) {
    return Preconditions.checkNotNull(instance.providePackagePurchaseModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
