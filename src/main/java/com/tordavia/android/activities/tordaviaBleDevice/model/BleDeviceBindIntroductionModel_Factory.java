/*
 * Creates BleDeviceBindIntroductionModel for Dagger by constructor injection only. get() draws one
 * value from each of the three stored providers and passes them straight to the constructor, with
 * no field-setting step afterwards.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceBindIntroductionModel_Factory implements Factory<BleDeviceBindIntroductionModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public BleDeviceBindIntroductionModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceBindIntroductionModel get() {
    // Arguments are fetched in constructor order: repository manager, Gson, then Application.
    // Every get() queries all three providers again.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static BleDeviceBindIntroductionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new BleDeviceBindIntroductionModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Shared by get() and by callers that already hold all three dependencies. It does nothing
   * beyond calling the constructor.
   */
  public static BleDeviceBindIntroductionModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new BleDeviceBindIntroductionModel(repositoryManager, gson, application);
  }
}
