/*
 * Builds Aq1sSettingModel objects for Dagger. get() asks the repository-manager provider for a
 * value, passes it to the constructor through newInstance, then sets the Gson and Application
 * fields through the static setters of Aq1sSettingModel_MembersInjector. The three providers are
 * fixed when the factory is made and are read again on every get() call, so each call builds a new
 * model, even if a provider hands back shared objects.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Aq1sSettingModel_Factory implements Factory<Aq1sSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aq1sSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public Aq1sSettingModel get() {
    // The constructor must run first, because the field setters below need an existing instance to
    // write into.
    Aq1sSettingModel instance = newInstance(repositoryManagerProvider.get());
    Aq1sSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    Aq1sSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static Aq1sSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Aq1sSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static Aq1sSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new Aq1sSettingModel(repositoryManager);
  }
}
