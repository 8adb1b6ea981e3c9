/*
 * Dagger factory that makes a CTW3CleanGuidanceModel in two steps: constructor injection of the
 * repository manager, then field injection of Gson and Application through
 * CTW3CleanGuidanceModel_MembersInjector. Every get returns a new model and asks each provider for
 * its dependency again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTW3CleanGuidanceModel_Factory implements Factory<CTW3CleanGuidanceModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3CleanGuidanceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CTW3CleanGuidanceModel get() {
    CTW3CleanGuidanceModel instance = newInstance(repositoryManagerProvider.get());
    CTW3CleanGuidanceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CTW3CleanGuidanceModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling them; dependencies are resolved only when get runs.
   */
  public static CTW3CleanGuidanceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3CleanGuidanceModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Leaves both injected fields null.
   */
  public static CTW3CleanGuidanceModel newInstance(IRepositoryManager repositoryManager) {
    return new CTW3CleanGuidanceModel(repositoryManager);
  }
}
