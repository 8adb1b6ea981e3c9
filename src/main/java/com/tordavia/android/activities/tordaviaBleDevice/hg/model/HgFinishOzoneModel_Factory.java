/*
 * Dagger factory for HgFinishOzoneModel that builds in two steps: the constructor receives only
 * the repository manager, and then the Gson and Application fields are set through the static
 * HgFinishOzoneModel_MembersInjector methods. Each get() reads all three providers and returns a
 * new, fully filled model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HgFinishOzoneModel_Factory implements Factory<HgFinishOzoneModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public HgFinishOzoneModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public HgFinishOzoneModel get() {
    // The instance must exist before its fields can be assigned, so construction comes first.
    HgFinishOzoneModel instance = newInstance(repositoryManagerProvider.get());
    HgFinishOzoneModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    HgFinishOzoneModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static HgFinishOzoneModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new HgFinishOzoneModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model whose mGson and mApplication are still null, so callers must inject both
   * before using them.
   */
  public static HgFinishOzoneModel newInstance(IRepositoryManager repositoryManager) {
    return new HgFinishOzoneModel(repositoryManager);
  }
}
