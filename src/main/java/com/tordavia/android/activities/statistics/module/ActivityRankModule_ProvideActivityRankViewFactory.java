/*
 * Supplies the rank view to the component by asking the module for the view it was built with, and
 * throws NullPointerException at once if that view is null, for example when the module was
 * constructed with null.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.ActivityRankContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityRankModule_ProvideActivityRankViewFactory implements Factory<ActivityRankContract.View> {
  public final ActivityRankModule module;

  public ActivityRankModule_ProvideActivityRankViewFactory(ActivityRankModule module) {
    this.module = module;
  }

  @Override
  public ActivityRankContract.View get() {
    // Returns the same view object on every call, since the module only hands back its field.
    return provideActivityRankView(module);
  }

  public static ActivityRankModule_ProvideActivityRankViewFactory create(ActivityRankModule module) {
    return new ActivityRankModule_ProvideActivityRankViewFactory(module);
  }

  public static ActivityRankContract.View provideActivityRankView(ActivityRankModule instance) {
    return Preconditions.checkNotNull(instance.provideActivityRankView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
