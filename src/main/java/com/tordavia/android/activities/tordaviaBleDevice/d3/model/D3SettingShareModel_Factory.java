/*
 * Builds D3SettingShareModel instances for Dagger: get() constructs the model with the repository
 * manager, then writes its Gson and Application fields through the static helpers of
 * D3SettingShareModel_MembersInjector. Each call to get() queries all three providers again, so
 * whether instances are shared depends on the provider bindings, not on this class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D3SettingShareModel_Factory implements Factory<D3SettingShareModel> {
  // Feeds the only constructor argument; the other two providers fill fields after the model
  // exists.
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3SettingShareModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D3SettingShareModel get() {
    // Construction has to happen before field injection; until the next two lines run, the model's
    // mGson and mApplication are null.
    D3SettingShareModel instance = newInstance(repositoryManagerProvider.get());
    D3SettingShareModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D3SettingShareModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D3SettingShareModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D3SettingShareModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Static entry that builds the model from a resolved repository manager without injecting the
  // two fields.
  public static D3SettingShareModel newInstance(IRepositoryManager repositoryManager) {
    return new D3SettingShareModel(repositoryManager);
  }
}
