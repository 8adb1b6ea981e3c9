/*
 * Builds D4shSettingShareModel for injection. get() constructs the model from the repository
 * manager provider through newInstance, then sets mGson and mApplication through the members
 * injector's static setters. Each get() pulls fresh values from all three providers and returns a
 * new instance; reuse across one activity depends on the surrounding scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shSettingShareModel_Factory implements Factory<D4shSettingShareModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shSettingShareModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shSettingShareModel get() {
    // The instance has to exist before the field setters run; newInstance on its own leaves mGson
    // and mApplication null.
    D4shSettingShareModel instance = newInstance(repositoryManagerProvider.get());
    D4shSettingShareModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shSettingShareModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shSettingShareModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // Stores the providers without calling any of them; nothing is built until get().
    return new D4shSettingShareModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D4shSettingShareModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shSettingShareModel(repositoryManager);
  }
}
