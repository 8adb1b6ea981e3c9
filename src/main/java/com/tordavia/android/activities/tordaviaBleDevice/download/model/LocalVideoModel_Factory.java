/*
 * Creates LocalVideoModel instances on request. get() builds the model with the repository manager
 * from its provider. It then fills the Gson and Application fields using
 * LocalVideoModel_MembersInjector's static setters. The providers are kept from construction and
 * asked for fresh values on each get(), so whether two models share a Gson depends on how that
 * provider is bound.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalVideoModel_Factory implements Factory<LocalVideoModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public LocalVideoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public LocalVideoModel get() {
    // The order is fixed: construct first, set the fields second, so the constructor never sees
    // the injected Gson or Application.
    LocalVideoModel instance = newInstance(repositoryManagerProvider.get());
    LocalVideoModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    LocalVideoModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static LocalVideoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LocalVideoModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Calls the constructor only; the injected fields remain null until the setters are applied.
  public static LocalVideoModel newInstance(IRepositoryManager repositoryManager) {
    return new LocalVideoModel(repositoryManager);
  }
}
