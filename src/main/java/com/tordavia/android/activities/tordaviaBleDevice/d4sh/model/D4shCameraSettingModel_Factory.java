/*
 * Produces D4shCameraSettingModel objects. get reads a repository manager from its provider and
 * builds the model through newInstance. It then sets mGson and mApplication with
 * D4shCameraSettingModel_MembersInjector's static setters. No instance is kept, so each get
 * returns a new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shCameraSettingModel_Factory implements Factory<D4shCameraSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shCameraSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shCameraSettingModel get() {
    // While the constructor runs, mGson and mApplication are still null, so the constructor must
    // not use them.
    D4shCameraSettingModel instance = newInstance(repositoryManagerProvider.get());
    // The static setters are called directly, so no MembersInjector instance is needed here.
    D4shCameraSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shCameraSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shCameraSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shCameraSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * A model built by newInstance alone lacks both injected fields.
   */
  public static D4shCameraSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shCameraSettingModel(repositoryManager);
  }
}
