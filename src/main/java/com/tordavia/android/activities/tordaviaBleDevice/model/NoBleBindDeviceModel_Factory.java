/*
 * Creates NoBleBindDeviceModel objects for Dagger. The repository manager goes through the
 * constructor, then Gson and Application are set by calling NoBleBindDeviceModel_MembersInjector's
 * static setters. Each get() calls each provider once and returns a new model; any reuse comes
 * from the caller's scoping.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoBleBindDeviceModel_Factory implements Factory<NoBleBindDeviceModel> {
  /**
   * The providers are kept and read again on every get() call, so one factory can build many
   * models.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public NoBleBindDeviceModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public NoBleBindDeviceModel get() {
    // Build first, then inject: the setters need the object the constructor returns.
    NoBleBindDeviceModel instance = newInstance(repositoryManagerProvider.get());
    NoBleBindDeviceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    NoBleBindDeviceModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static NoBleBindDeviceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new NoBleBindDeviceModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor only; mGson and mApplication are set afterwards by get().
   */
  public static NoBleBindDeviceModel newInstance(IRepositoryManager repositoryManager) {
    return new NoBleBindDeviceModel(repositoryManager);
  }
}
