/*
 * Dagger factory for T4WithK3IntroduceModel. get() reads the repository manager, Gson and
 * Application providers once each, then constructs a new model through newInstance. The factory
 * keeps no instance between calls, so any reuse across calls has to come from outside this class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T4WithK3IntroduceModel_Factory implements Factory<T4WithK3IntroduceModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public T4WithK3IntroduceModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4WithK3IntroduceModel get() {
    // The provider values are passed in the same order the model constructor declares its
    // parameters.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static T4WithK3IntroduceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new T4WithK3IntroduceModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  // Construction path for callers that already hold the three dependencies and need no providers.
  public static T4WithK3IntroduceModel newInstance(IRepositoryManager repositoryManager, Gson mGson,
      Application mApplication) {
    return new T4WithK3IntroduceModel(repositoryManager, mGson, mApplication);
  }
}
