/*
 * Builds ThemeSettingModel instances for Dagger. get() calls the constructor with a repository
 * manager from its provider, then fills the Gson and Application fields through the static setters
 * of ThemeSettingModel_MembersInjector. create wires up a factory from three providers, and
 * newInstance only runs the constructor.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeSettingModel_Factory implements Factory<ThemeSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ThemeSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ThemeSettingModel get() {
    // The constructor must run first because the field setters need an existing instance. Without
    // the next two calls, mGson and mApplication would stay null.
    ThemeSettingModel instance = newInstance(repositoryManagerProvider.get());
    ThemeSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ThemeSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    // Every get() call builds a new instance and pulls new values from all three providers. Any
    // scoping is applied outside this factory.
    return instance;
  }

  public static ThemeSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ThemeSettingModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /** Proxies {@link ThemeSettingModel#ThemeSettingModel} */
  public static ThemeSettingModel newInstance(IRepositoryManager repositoryManager) {
    // No fields are injected here, so a direct caller must set mGson and mApplication itself.
    return new ThemeSettingModel(repositoryManager);
  }
}
