/*
 * Factory that supplies the home screen's View by reading it from the module instance, which holds
 * the object passed to the module's constructor.
 */
package com.tordavia.android.activities.virtual.hg.module;

import com.tordavia.android.activities.virtual.hg.contract.VirtualHgHomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VirtualHgHomeModule_ProvideVirtualHgHomeViewFactory implements Factory<VirtualHgHomeContract.View> {
  public final VirtualHgHomeModule module;

  public VirtualHgHomeModule_ProvideVirtualHgHomeViewFactory(VirtualHgHomeModule module) {
    this.module = module;
  }

  @Override
  public VirtualHgHomeContract.View get() {
    return provideVirtualHgHomeView(module);
  }

  public static VirtualHgHomeModule_ProvideVirtualHgHomeViewFactory create(
      VirtualHgHomeModule module) {
    return new VirtualHgHomeModule_ProvideVirtualHgHomeViewFactory(module);
  }

  // If the module was built with a null view, this throws a NullPointerException instead of
  // handing null to dependants.
  public static VirtualHgHomeContract.View provideVirtualHgHomeView(VirtualHgHomeModule instance) {
    return Preconditions.checkNotNull(instance.provideVirtualHgHomeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
