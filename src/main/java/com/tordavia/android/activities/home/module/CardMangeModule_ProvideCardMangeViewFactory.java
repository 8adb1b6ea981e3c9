/*
 * Hands Dagger the CardMangeContract.View stored in a CardMangeModule, checked for null each time
 * it is requested.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.CardMangeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardMangeModule_ProvideCardMangeViewFactory
    implements Factory<CardMangeContract.View> {
  public final CardMangeModule module;

  public CardMangeModule_ProvideCardMangeViewFactory(CardMangeModule module) {
    this.module = module;
  }

  /**
   * Delegates to the static helper so the null check applies on this path too.
   */
  @Override
  public CardMangeContract.View get() {
    return provideCardMangeView(module);
  }

  public static CardMangeModule_ProvideCardMangeViewFactory create(CardMangeModule module) {
    return new CardMangeModule_ProvideCardMangeViewFactory(module);
  }

  /**
   * Returns the module's view as is; a null view gives NullPointerException at this point, not
   * when the module was built.
   */
  public static CardMangeContract.View provideCardMangeView(CardMangeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCardMangeView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
