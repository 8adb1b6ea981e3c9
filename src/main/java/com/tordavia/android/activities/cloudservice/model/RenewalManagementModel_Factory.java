/*
 * Builds RenewalManagementModel instances in two phases. get constructs the model with the
 * repository manager, then passes Gson and Application to the injectMGson and injectMApplication
 * setters of RenewalManagementModel_MembersInjector. Each call draws from all three providers and
 * returns a new model.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenewalManagementModel_Factory implements Factory<RenewalManagementModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public RenewalManagementModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public RenewalManagementModel get() {
    // Construction comes first because field values can only be set on an existing object, so
    // until the next two lines run both fields are still null.
    RenewalManagementModel instance = newInstance(repositoryManagerProvider.get());
    RenewalManagementModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    RenewalManagementModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static RenewalManagementModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new RenewalManagementModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * The model returned here has null mGson and mApplication, because this path does no field
   * injection.
   */
  public static RenewalManagementModel newInstance(IRepositoryManager repositoryManager) {
    return new RenewalManagementModel(repositoryManager);
  }
}
