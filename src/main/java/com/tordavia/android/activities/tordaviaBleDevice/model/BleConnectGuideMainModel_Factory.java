/*
 * Builds BleConnectGuideMainModel instances. get() constructs the model with a freshly provided
 * repository manager, then sets its Gson and Application fields using the static setters of the
 * matching members injector. create turns three providers into a factory, and newInstance returns
 * a constructed model without those two fields set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleConnectGuideMainModel_Factory implements Factory<BleConnectGuideMainModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleConnectGuideMainModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleConnectGuideMainModel get() {
    // Construction must come first because the setters need an instance. Without the next two
    // lines, mGson and mApplication would stay null.
    BleConnectGuideMainModel instance = newInstance(repositoryManagerProvider.get());
    BleConnectGuideMainModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleConnectGuideMainModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BleConnectGuideMainModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleConnectGuideMainModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static BleConnectGuideMainModel newInstance(IRepositoryManager repositoryManager) {
    return new BleConnectGuideMainModel(repositoryManager);
  }
}
