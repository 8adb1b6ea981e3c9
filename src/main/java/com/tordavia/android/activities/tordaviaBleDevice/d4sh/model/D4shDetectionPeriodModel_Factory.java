/*
 * Supplies D4shDetectionPeriodModel instances. get builds the model with the repository manager
 * and then fills its Gson and Application fields via D4shDetectionPeriodModel_MembersInjector, so
 * callers receive a ready object. create stores the three Providers, and newInstance runs the
 * constructor only.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shDetectionPeriodModel_Factory implements Factory<D4shDetectionPeriodModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shDetectionPeriodModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Calls the constructor first because the two fields can be set only on an existing object. Each
   * call returns a new model and asks every Provider again.
   */
  @Override
  public D4shDetectionPeriodModel get() {
    D4shDetectionPeriodModel instance = newInstance(repositoryManagerProvider.get());
    D4shDetectionPeriodModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shDetectionPeriodModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shDetectionPeriodModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shDetectionPeriodModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Leaves mGson and mApplication null, so the caller must set them.
   */
  public static D4shDetectionPeriodModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shDetectionPeriodModel(repositoryManager);
  }
}
