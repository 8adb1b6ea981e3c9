/*
 * Dagger factory for T6PrivacySettingModel. It constructs the model with a repository manager from
 * its provider, then sets mGson and mApplication through T6PrivacySettingModel_MembersInjector's
 * static setters. No instance is cached here, so each get() yields a fresh model, and every get()
 * also asks each of the three providers for a new value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6PrivacySettingModel_Factory implements Factory<T6PrivacySettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6PrivacySettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6PrivacySettingModel get() {
    // Constructor injection comes first because the field setters need an existing object, so the
    // injected fields stay null during construction.
    T6PrivacySettingModel instance = newInstance(repositoryManagerProvider.get());
    T6PrivacySettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6PrivacySettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6PrivacySettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6PrivacySettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructs the model only. Field injection is skipped, so mGson and mApplication remain null
   * until a caller sets them.
   */
  public static T6PrivacySettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T6PrivacySettingModel(repositoryManager);
  }
}
