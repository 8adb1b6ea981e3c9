/*
 * Supplies the weight record View to Dagger by reading it from a WeightRecordModule on every get()
 * and rejecting null.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.WeightRecordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeightRecordModule_ProvideWeightRecordViewFactory implements Factory<WeightRecordContract.View> {
  /**
   * Holds the module whose public, mutable view field is read on each get().
   */
  public final WeightRecordModule module;

  public WeightRecordModule_ProvideWeightRecordViewFactory(WeightRecordModule module) {
    this.module = module;
  }

  @Override
  public WeightRecordContract.View get() {
    return provideWeightRecordView(module);
  }

  public static WeightRecordModule_ProvideWeightRecordViewFactory create(WeightRecordModule module) {
    return new WeightRecordModule_ProvideWeightRecordViewFactory(module);
  }

  public static WeightRecordContract.View provideWeightRecordView(WeightRecordModule instance) {
    // provideWeightRecordView returns the module's view field unchanged, so a module built with a
    // null view makes this throw NullPointerException.
    return Preconditions.checkNotNull(instance.provideWeightRecordView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
