/*
 * Hands Dagger the gender screen's view by reading it back from the module that received it at
 * construction, and fails fast if that stored view is null.
 */
package com.tordavia.android.activities.personal.module;

import com.tordavia.android.activities.personal.contract.ChooseUserGenderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChooseUserGenderModule_ProvideChooseUserGenderViewFactory implements Factory<ChooseUserGenderContract.View> {
  public final ChooseUserGenderModule module;

  public ChooseUserGenderModule_ProvideChooseUserGenderViewFactory(ChooseUserGenderModule module) {
    this.module = module;
  }

  @Override
  public ChooseUserGenderContract.View get() {
    // Returns the same module-held view on every call and creates nothing new.
    return provideChooseUserGenderView(module);
  }

  public static ChooseUserGenderModule_ProvideChooseUserGenderViewFactory create(
      ChooseUserGenderModule module) {
    return new ChooseUserGenderModule_ProvideChooseUserGenderViewFactory(module);
  }

  public static ChooseUserGenderContract.View provideChooseUserGenderView(
      ChooseUserGenderModule instance) {
    // A module built with a null view fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideChooseUserGenderView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
