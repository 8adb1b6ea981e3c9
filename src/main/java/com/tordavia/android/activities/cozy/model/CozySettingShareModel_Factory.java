/*
 * Builds CozySettingShareModel for Dagger from three providers: the repository manager, Gson and
 * the Application. get() reads all three on each call and passes them to the model's constructor
 * in that order through newInstance. create() only stores the providers.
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
public final class CozySettingShareModel_Factory implements Factory<CozySettingShareModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public CozySettingShareModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozySettingShareModel get() {
    // Providers are read in constructor order on every call, so each get() builds a separate model
    // with freshly supplied dependencies.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static CozySettingShareModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CozySettingShareModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  // Constructor-injection path: all three dependencies go in as arguments and none are set
  // afterwards, unlike the field injection used for CozySmartSettingModel.
  public static CozySettingShareModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new CozySettingShareModel(repositoryManager, gson, application);
  }
}
