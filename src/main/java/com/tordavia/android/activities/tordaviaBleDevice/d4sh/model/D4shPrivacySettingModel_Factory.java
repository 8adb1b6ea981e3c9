/*
 * Produces D4shPrivacySettingModel objects: get() constructs one with the repository manager from
 * its provider, then sets mGson and mApplication through D4shPrivacySettingModel_MembersInjector.
 * create and newInstance are static routes, to the factory and to a model without field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shPrivacySettingModel_Factory implements Factory<D4shPrivacySettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shPrivacySettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shPrivacySettingModel get() {
    // Construction must come first because the two calls that follow write fields on this
    // instance. Leaving them out would return a model whose mGson and mApplication are null.
    D4shPrivacySettingModel instance = newInstance(repositoryManagerProvider.get());
    D4shPrivacySettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shPrivacySettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; none of them is read until get() runs.
   */
  public static D4shPrivacySettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shPrivacySettingModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D4shPrivacySettingModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shPrivacySettingModel(repositoryManager);
  }
}
