/*
 * Gives the component the data introduce view stored in the module, throwing NullPointerException
 * when that view is null, as happens if the module was built with null.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.DataIntroduceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataIntroduceModule_ProvideDataIntroduceViewFactory implements Factory<DataIntroduceContract.View> {
  public final DataIntroduceModule module;

  public DataIntroduceModule_ProvideDataIntroduceViewFactory(DataIntroduceModule module) {
    this.module = module;
  }

  @Override
  public DataIntroduceContract.View get() {
    // Returns the module's field directly, so repeated calls give the same object.
    return provideDataIntroduceView(module);
  }

  public static DataIntroduceModule_ProvideDataIntroduceViewFactory create(DataIntroduceModule module) {
    return new DataIntroduceModule_ProvideDataIntroduceViewFactory(module);
  }

  public static DataIntroduceContract.View provideDataIntroduceView(DataIntroduceModule instance) {
    return Preconditions.checkNotNull(instance.provideDataIntroduceView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
