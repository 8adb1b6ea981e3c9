/*
 * Builds D4shSettingModel in two steps. get() takes a repository manager from its provider,
 * constructs the model through newInstance, then sets mGson and mApplication through the members
 * injector's static setters. Every get() asks each provider again and returns a new model, so any
 * single-instance behavior comes from the scoping around this factory, not from the factory
 * itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shSettingModel_Factory implements Factory<D4shSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shSettingModel get() {
    // Construction must come first because the setters need an instance; a model made through
    // newInstance alone keeps both fields null.
    D4shSettingModel instance = newInstance(repositoryManagerProvider.get());
    D4shSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // Only stores the three providers; none is called until get().
    return new D4shSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D4shSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shSettingModel(repositoryManager);
  }
}
