/*
 * Supplies CTW3GuideModel instances to Dagger. It constructs each one with a repository manager
 * and then assigns Gson and Application through CTW3GuideModel_MembersInjector. Every get() call
 * returns a new object built from freshly requested provider values, and newInstance() performs
 * only the constructor step.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTW3GuideModel_Factory implements Factory<CTW3GuideModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3GuideModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CTW3GuideModel get() {
    CTW3GuideModel instance = newInstance(repositoryManagerProvider.get());
    // Field injection follows construction. A null from mGsonProvider or mApplicationProvider
    // would be stored without complaint, and the model would still be returned.
    CTW3GuideModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CTW3GuideModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CTW3GuideModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3GuideModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CTW3GuideModel newInstance(IRepositoryManager repositoryManager) {
    return new CTW3GuideModel(repositoryManager);
  }
}
