/*
 * Builds a D4shOtaWithBleModel in two steps. The repository manager goes to the constructor, and
 * then the Gson and Application values are written into the new object's fields through
 * D4shOtaWithBleModel_MembersInjector. The three providers are kept from construction and read
 * again on each get() call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shOtaWithBleModel_Factory implements Factory<D4shOtaWithBleModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shOtaWithBleModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shOtaWithBleModel get() {
    // The constructor runs first and the fields are set second, because the field setters need an
    // existing instance. If the two inject calls below were skipped, mGson and mApplication would
    // stay null.
    D4shOtaWithBleModel instance = newInstance(repositoryManagerProvider.get());
    D4shOtaWithBleModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shOtaWithBleModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shOtaWithBleModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shOtaWithBleModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D4shOtaWithBleModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shOtaWithBleModel(repositoryManager);
  }
}
