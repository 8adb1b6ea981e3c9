/*
 * Builds K2WorkTimeModel objects for Dagger in two steps: the constructor receives the repository
 * manager, then the members injector's static setters write Gson and Application into the new
 * object's fields. Each get() calls each of the three providers once, so whether instances or
 * dependencies are shared depends on those providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class K2WorkTimeModel_Factory implements Factory<K2WorkTimeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2WorkTimeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public K2WorkTimeModel get() {
    // Construction has to come first, because the two inject calls below write into the object
    // that newInstance returns.
    K2WorkTimeModel instance = newInstance(repositoryManagerProvider.get());
    K2WorkTimeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    K2WorkTimeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static K2WorkTimeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2WorkTimeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only runs the constructor and does not set mGson or mApplication; get() sets them afterwards.
   */
  public static K2WorkTimeModel newInstance(IRepositoryManager repositoryManager) {
    return new K2WorkTimeModel(repositoryManager);
  }
}
