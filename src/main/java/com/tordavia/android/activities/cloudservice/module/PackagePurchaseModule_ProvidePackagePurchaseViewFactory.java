/*
 * Returns the package-purchase View to Dagger by reading it from the module, with a null check on
 * the result.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.PackagePurchaseContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackagePurchaseModule_ProvidePackagePurchaseViewFactory implements Factory<PackagePurchaseContract.View> {
  public final PackagePurchaseModule module;

  public PackagePurchaseModule_ProvidePackagePurchaseViewFactory(PackagePurchaseModule module) {
    this.module = module;
  }

  /**
   * Each call rereads the module, so replacing the module's view field changes later results.
   */
  @Override
  public PackagePurchaseContract.View get() {
    return providePackagePurchaseView(module);
  }

  public static PackagePurchaseModule_ProvidePackagePurchaseViewFactory create(
      PackagePurchaseModule module) {
    return new PackagePurchaseModule_ProvidePackagePurchaseViewFactory(module);
  }

  /**
   * A module holding a null View makes this throw a NullPointerException with the message.
   */
  public static PackagePurchaseContract.View providePackagePurchaseView(
      PackagePurchaseModule instance) {
    return Preconditions.checkNotNull(instance.providePackagePurchaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
