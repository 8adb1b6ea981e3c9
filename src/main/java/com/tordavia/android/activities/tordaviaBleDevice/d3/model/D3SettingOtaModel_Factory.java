/*
 * Builds D3SettingOtaModel instances for Dagger in two steps: get() first constructs the model
 * with the repository manager, then sets its Gson and Application fields through the static
 * helpers of D3SettingOtaModel_MembersInjector. Every call to get() asks all three providers
 * again, so whether callers share one instance depends on how those providers are bound, not on
 * this class.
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
public final class D3SettingOtaModel_Factory implements Factory<D3SettingOtaModel> {
  // Supplies the only constructor argument; the other two providers feed fields that are set after
  // construction.
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3SettingOtaModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D3SettingOtaModel get() {
    // The instance must exist before its fields can be written, so construction comes first; until
    // both inject calls below run, mGson and mApplication are still null.
    D3SettingOtaModel instance = newInstance(repositoryManagerProvider.get());
    D3SettingOtaModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D3SettingOtaModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D3SettingOtaModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D3SettingOtaModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Static so other Dagger code can build the model from an already resolved repository manager
  // without a factory instance; the result has no Gson or Application yet.
  public static D3SettingOtaModel newInstance(IRepositoryManager repositoryManager) {
    return new D3SettingOtaModel(repositoryManager);
  }
}
