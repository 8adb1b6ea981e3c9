/*
 * Produces BleBindVideoModel instances in two steps. It first calls the constructor with the
 * repository manager, then writes Gson and Application into the model's public fields through the
 * static methods of its members injector. create bundles the three providers into a factory.
 * newInstance performs only the constructor step, so a model built that way keeps null Gson and
 * Application fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleBindVideoModel_Factory implements Factory<BleBindVideoModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleBindVideoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleBindVideoModel get() {
    // Every get() reads all three providers again and returns a separate model, and the fields are
    // set only after construction finishes.
    BleBindVideoModel instance = newInstance(repositoryManagerProvider.get());
    BleBindVideoModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleBindVideoModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BleBindVideoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleBindVideoModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static BleBindVideoModel newInstance(IRepositoryManager repositoryManager) {
    return new BleBindVideoModel(repositoryManager);
  }
}
