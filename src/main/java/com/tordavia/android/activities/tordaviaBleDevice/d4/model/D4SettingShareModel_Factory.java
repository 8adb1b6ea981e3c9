/*
 * Creates D4SettingShareModel objects for Dagger. get() runs the constructor with a repository
 * manager from its provider, then writes Gson and Application into the object through
 * D4SettingShareModel_MembersInjector's static setters and returns it. Each get() fetches all
 * three values again from their providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4SettingShareModel_Factory implements Factory<D4SettingShareModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4SettingShareModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4SettingShareModel get() {
    // Field values are written only once the constructor has returned, so the constructor cannot
    // use them.
    D4SettingShareModel instance = newInstance(repositoryManagerProvider.get());
    D4SettingShareModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4SettingShareModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4SettingShareModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4SettingShareModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor without field injection; callers must set mGson and mApplication
   * themselves.
   */
  public static D4SettingShareModel newInstance(IRepositoryManager repositoryManager) {
    return new D4SettingShareModel(repositoryManager);
  }
}
