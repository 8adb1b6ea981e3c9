/*
 * Produces CozySmartSettingModel in two stages. newInstance runs the constructor with only the
 * repository manager, then get() fills the Gson and Application fields through
 * CozySmartSettingModel_MembersInjector. The Gson and Application providers are held only to feed
 * that second stage, and each get() reads all three providers again.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CozySmartSettingModel_Factory implements Factory<CozySmartSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CozySmartSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CozySmartSettingModel get() {
    // Fields are injected after construction, so the constructor cannot rely on mGson or
    // mApplication, which are still null while it runs.
    CozySmartSettingModel instance = newInstance(repositoryManagerProvider.get());
    CozySmartSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // Application is injected after Gson; the model is returned only once both fields are set.
    CozySmartSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CozySmartSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CozySmartSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Returns a model with Gson and Application unset. A caller using it directly must inject them
  // itself, for example through the members injector's static methods.
  public static CozySmartSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new CozySmartSettingModel(repositoryManager);
  }
}
