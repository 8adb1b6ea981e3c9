/*
 * Dagger factory for ChooseCatLitterModel. Each get() constructs a new model from the repository
 * manager, then writes Gson and Application into its fields through
 * ChooseCatLitterModel_MembersInjector. The three providers are held from creation and queried
 * again on every call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseCatLitterModel_Factory implements Factory<ChooseCatLitterModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ChooseCatLitterModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ChooseCatLitterModel get() {
    // The instance must exist before the field writes below; without them mGson and mApplication
    // would stay unset.
    ChooseCatLitterModel instance = newInstance(repositoryManagerProvider.get());
    ChooseCatLitterModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ChooseCatLitterModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers only; no dependency is resolved until get().
   */
  public static ChooseCatLitterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChooseCatLitterModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructs without field injection.
   */
  public static ChooseCatLitterModel newInstance(IRepositoryManager repositoryManager) {
    return new ChooseCatLitterModel(repositoryManager);
  }
}
