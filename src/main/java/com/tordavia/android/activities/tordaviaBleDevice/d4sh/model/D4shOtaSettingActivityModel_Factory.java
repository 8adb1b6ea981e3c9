/*
 * Builds D4shOtaSettingActivityModel objects on request. get() constructs one with the repository
 * manager, then sets its Gson and Application fields through the static setters of
 * D4shOtaSettingActivityModel_MembersInjector. The providers are kept as given and queried again
 * on every get(), so each call yields a new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shOtaSettingActivityModel_Factory implements Factory<D4shOtaSettingActivityModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shOtaSettingActivityModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shOtaSettingActivityModel get() {
    // The model must exist before field injection, so construction comes first. Without the next
    // two lines, both fields would stay null.
    D4shOtaSettingActivityModel instance = newInstance(repositoryManagerProvider.get());
    D4shOtaSettingActivityModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shOtaSettingActivityModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shOtaSettingActivityModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shOtaSettingActivityModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * A caller using this directly gets a model with no Gson or Application set.
   */
  public static D4shOtaSettingActivityModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shOtaSettingActivityModel(repositoryManager);
  }
}
