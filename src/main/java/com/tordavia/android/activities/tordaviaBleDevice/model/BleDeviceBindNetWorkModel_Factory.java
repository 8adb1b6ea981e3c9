/*
 * Builds BleDeviceBindNetWorkModel in two steps: constructor injection with the repository
 * manager, then setting the Gson and Application fields through the members injector's static
 * setters. The factory holds just its three providers and calls each of them again on every get().
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceBindNetWorkModel_Factory implements Factory<BleDeviceBindNetWorkModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindNetWorkModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleDeviceBindNetWorkModel get() {
    // Construction comes first because the setters need an instance. Until the next two lines run,
    // the model's Gson and Application fields are null.
    BleDeviceBindNetWorkModel instance = newInstance(repositoryManagerProvider.get());
    BleDeviceBindNetWorkModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleDeviceBindNetWorkModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static creation that only stores the providers; they are resolved later, on each get().
   */
  public static BleDeviceBindNetWorkModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindNetWorkModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor-only path: the returned model has no Gson or Application set.
   */
  public static BleDeviceBindNetWorkModel newInstance(IRepositoryManager repositoryManager) {
    return new BleDeviceBindNetWorkModel(repositoryManager);
  }
}
