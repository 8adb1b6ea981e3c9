/*
 * Produces ToiletCleanGuideModel instances for Dagger from providers of the repository manager,
 * Gson and Application. get constructs the model through newInstance, then sets the two fields
 * with the static setters of ToiletCleanGuideModel_MembersInjector, so a model made by newInstance
 * alone has both fields null. create is the plain way to build the factory from the three
 * providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToiletCleanGuideModel_Factory implements Factory<ToiletCleanGuideModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ToiletCleanGuideModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each call to get builds a new model, and the factory keeps no instance of its own.
   */
  @Override
  public ToiletCleanGuideModel get() {
    // The instance comes first and the fields after, because each setter needs an object to write
    // into.
    ToiletCleanGuideModel instance = newInstance(repositoryManagerProvider.get());
    ToiletCleanGuideModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ToiletCleanGuideModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ToiletCleanGuideModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ToiletCleanGuideModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static ToiletCleanGuideModel newInstance(IRepositoryManager repositoryManager) {
    return new ToiletCleanGuideModel(repositoryManager);
  }
}
