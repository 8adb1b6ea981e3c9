/*
 * Creates BleConnectGuideModel instances by calling the constructor with the repository manager,
 * then assigning Gson and Application to the model's public fields through its members injector's
 * static setters. create packages the three providers into a factory. newInstance runs just the
 * constructor and returns a model whose two injected fields are null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleConnectGuideModel_Factory implements Factory<BleConnectGuideModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleConnectGuideModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleConnectGuideModel get() {
    // All three providers are read per call, so each get() returns a new model. The fields are
    // filled only after the constructor returns, which means they are null while it runs.
    BleConnectGuideModel instance = newInstance(repositoryManagerProvider.get());
    BleConnectGuideModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleConnectGuideModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BleConnectGuideModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleConnectGuideModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static BleConnectGuideModel newInstance(IRepositoryManager repositoryManager) {
    return new BleConnectGuideModel(repositoryManager);
  }
}
