/*
 * Creates a fresh BleConnectGuideTwoModel for every get(). Construction uses the repository
 * manager provider, and then the two fields are set through the static setters of
 * BleConnectGuideTwoModel_MembersInjector. The providers live as long as the factory and are asked
 * again on each call, so models from separate get() calls never share the same instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleConnectGuideTwoModel_Factory implements Factory<BleConnectGuideTwoModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleConnectGuideTwoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleConnectGuideTwoModel get() {
    // Constructor first, fields second: the setters need an existing instance to write into.
    BleConnectGuideTwoModel instance = newInstance(repositoryManagerProvider.get());
    BleConnectGuideTwoModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleConnectGuideTwoModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BleConnectGuideTwoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleConnectGuideTwoModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /** Proxies {@link BleConnectGuideTwoModel#BleConnectGuideTwoModel(IRepositoryManager)}. */
  public static BleConnectGuideTwoModel newInstance(IRepositoryManager repositoryManager) {
    // Bypasses field injection; callers using this directly must set mGson and mApplication
    // themselves.
    return new BleConnectGuideTwoModel(repositoryManager);
  }
}
