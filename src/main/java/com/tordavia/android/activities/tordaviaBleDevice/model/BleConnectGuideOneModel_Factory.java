/*
 * Builds a new BleConnectGuideOneModel on every get(). It constructs the model from the repository
 * manager provider, then sets mGson and mApplication through the members injector's static
 * setters. The three providers are held for the factory's lifetime and queried anew per call, so
 * two get() calls yield two distinct models, each with separately fetched values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleConnectGuideOneModel_Factory implements Factory<BleConnectGuideOneModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleConnectGuideOneModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleConnectGuideOneModel get() {
    // Field injection has to follow construction because the fields are assigned on the finished
    // instance, so the constructor never sees mGson or mApplication.
    BleConnectGuideOneModel instance = newInstance(repositoryManagerProvider.get());
    BleConnectGuideOneModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleConnectGuideOneModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BleConnectGuideOneModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleConnectGuideOneModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /** Proxies {@link BleConnectGuideOneModel#BleConnectGuideOneModel(IRepositoryManager)}. */
  public static BleConnectGuideOneModel newInstance(IRepositoryManager repositoryManager) {
    // This only runs the constructor, so a model made here keeps null mGson and mApplication until
    // something injects them.
    return new BleConnectGuideOneModel(repositoryManager);
  }
}
