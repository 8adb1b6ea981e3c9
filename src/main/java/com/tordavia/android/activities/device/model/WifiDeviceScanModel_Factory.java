/*
 * Produces WifiDeviceScanModel for Dagger in two steps. The constructor receives only the
 * repository manager, and then the MembersInjector's static helpers fill the Gson and Application
 * fields. The factory keeps all three providers so both steps can draw from them on each get().
 * create and newInstance are the static entry points, and newInstance does only the constructor
 * step.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiDeviceScanModel_Factory implements Factory<WifiDeviceScanModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public WifiDeviceScanModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public WifiDeviceScanModel get() {
    // newInstance alone returns a model whose mGson and mApplication are null, so the two inject
    // calls below must follow before the instance is handed out.
    WifiDeviceScanModel instance = newInstance(repositoryManagerProvider.get());
    WifiDeviceScanModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    WifiDeviceScanModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static WifiDeviceScanModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new WifiDeviceScanModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static WifiDeviceScanModel newInstance(IRepositoryManager repositoryManager) {
    return new WifiDeviceScanModel(repositoryManager);
  }
}
