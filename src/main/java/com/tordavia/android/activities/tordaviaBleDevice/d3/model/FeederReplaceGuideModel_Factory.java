/*
 * Builds FeederReplaceGuideModel for Dagger by handing all three provided values directly to the
 * model's constructor, with no separate field-injection step.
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
public final class FeederReplaceGuideModel_Factory implements Factory<FeederReplaceGuideModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public FeederReplaceGuideModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeederReplaceGuideModel get() {
    // A new model on every get(), with each provider queried again; the argument order must follow
    // the constructor's.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static FeederReplaceGuideModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FeederReplaceGuideModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  // Static constructor route for code that already has the three dependencies resolved.
  public static FeederReplaceGuideModel newInstance(IRepositoryManager repositoryManager, Gson gson,
      Application application) {
    return new FeederReplaceGuideModel(repositoryManager, gson, application);
  }
}
