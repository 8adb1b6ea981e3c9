/*
 * Builds BleDeviceBindProgressModel for the dependency graph from three providers. get first
 * constructs the model with the repository manager. It then fills mGson and mApplication through
 * the members injector's static setters. Each get call reads all three providers and creates a new
 * instance. Any reuse across calls comes from whatever scoping wraps this factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceBindProgressModel_Factory implements Factory<BleDeviceBindProgressModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindProgressModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The constructor runs before the fields are set, so nothing reached from the constructor may
   * use mGson or mApplication.
   */
  @Override
  public BleDeviceBindProgressModel get() {
    BleDeviceBindProgressModel instance = newInstance(repositoryManagerProvider.get());
    BleDeviceBindProgressModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleDeviceBindProgressModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; no provider is read until get is called.
   */
  public static BleDeviceBindProgressModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindProgressModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model with the repository manager only, so mGson and mApplication stay null unless
   * they are injected afterwards.
   */
  public static BleDeviceBindProgressModel newInstance(IRepositoryManager repositoryManager) {
    return new BleDeviceBindProgressModel(repositoryManager);
  }
}
