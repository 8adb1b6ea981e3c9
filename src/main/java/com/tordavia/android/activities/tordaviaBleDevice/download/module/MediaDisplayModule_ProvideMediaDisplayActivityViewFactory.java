/*
 * Supplies MediaDisplayContract.View by reading it back from the MediaDisplayModule given at
 * creation. It needs no other provider, because the module already holds the view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.module;

import com.tordavia.android.activities.tordaviaBleDevice.download.contract.MediaDisplayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaDisplayModule_ProvideMediaDisplayActivityViewFactory implements Factory<MediaDisplayContract.View> {
  public final MediaDisplayModule module;

  public MediaDisplayModule_ProvideMediaDisplayActivityViewFactory(MediaDisplayModule module) {
    this.module = module;
  }

  @Override
  public MediaDisplayContract.View get() {
    // Every call returns whatever the module's view field holds at that moment.
    return provideMediaDisplayActivityView(module);
  }

  public static MediaDisplayModule_ProvideMediaDisplayActivityViewFactory create(
      MediaDisplayModule module) {
    return new MediaDisplayModule_ProvideMediaDisplayActivityViewFactory(module);
  }

  public static MediaDisplayContract.View provideMediaDisplayActivityView(
      MediaDisplayModule instance) {
    // Throws NullPointerException here if the module was built with a null view.
    return Preconditions.checkNotNull(instance.provideMediaDisplayActivityView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
