/*
 * Builds a D4shWarnsListModel in two steps: the constructor receives the repository manager, and
 * then the Gson and Application fields are filled through D4shWarnsListModel_MembersInjector. The
 * factory holds three providers, and each get() call asks every one of them for a value, so each
 * call produces a new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shWarnsListModel_Factory implements Factory<D4shWarnsListModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shWarnsListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shWarnsListModel get() {
    // Constructor injection comes first, so mGson and mApplication on the new instance stay null
    // until the next two lines run.
    D4shWarnsListModel instance = newInstance(repositoryManagerProvider.get());
    D4shWarnsListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shWarnsListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shWarnsListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shWarnsListModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This runs only the constructor, so a caller that uses it directly gets a model whose injected
   * fields are unset.
   */
  public static D4shWarnsListModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shWarnsListModel(repositoryManager);
  }
}
