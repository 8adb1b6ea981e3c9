/*
 * Supplies HgCleanGuidePresenter instances by taking each constructor argument from its own
 * Provider. create wraps four providers in a factory, and newInstance is the one place that calls
 * the presenter constructor, so get and direct callers build presenters the same way. The factory
 * keeps no instance, so every get call builds a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgCleanGuideContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HgCleanGuidePresenter_Factory implements Factory<HgCleanGuidePresenter> {
  public final Provider<HgCleanGuideContract.Model> modelProvider;

  public final Provider<HgCleanGuideContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public HgCleanGuidePresenter_Factory(
      Provider<HgCleanGuideContract.Model> modelProvider,
      Provider<HgCleanGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HgCleanGuidePresenter get() {
    // Each call asks all four providers again and passes the values in constructor order: model,
    // view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static HgCleanGuidePresenter_Factory create(
      Provider<HgCleanGuideContract.Model> modelProvider,
      Provider<HgCleanGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // Only stores the providers; nothing is fetched from them until get is called.
    return new HgCleanGuidePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Static, so code that already has the four arguments can build a presenter without a factory or
   * providers.
   */
  public static HgCleanGuidePresenter newInstance(HgCleanGuideContract.Model model, HgCleanGuideContract.View rootView, RxErrorHandler handler, Application application) {
    return new HgCleanGuidePresenter(model, rootView, handler, application);
  }
}
