/*
 * Supplies Aq1sTimingSettingModel objects to Dagger. get() passes the repository manager to
 * newInstance, then uses the static setters of Aq1sTimingSettingModel_MembersInjector to fill Gson
 * and Application. The providers are read on every call, so every get() returns a newly
 * constructed model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Aq1sTimingSettingModel_Factory implements Factory<Aq1sTimingSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aq1sTimingSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public Aq1sTimingSettingModel get() {
    // Construction must come before field injection, since the setters write into the instance
    // returned here.
    Aq1sTimingSettingModel instance = newInstance(repositoryManagerProvider.get());
    Aq1sTimingSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    Aq1sTimingSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static Aq1sTimingSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Aq1sTimingSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Needs only the repository manager; the two injected fields remain null until the injector
   * setters are applied.
   */
  public static Aq1sTimingSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new Aq1sTimingSettingModel(repositoryManager);
  }
}
