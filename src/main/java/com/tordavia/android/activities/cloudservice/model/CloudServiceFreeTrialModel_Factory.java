/*
 * Builds CloudServiceFreeTrialModel instances in two steps. get constructs the model with only the
 * repository manager, then sets mGson and mApplication through the members injector's static
 * setters. Each get call draws fresh values from all three providers and returns a new model,
 * because the factory itself keeps only providers and no instance.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudServiceFreeTrialModel_Factory implements Factory<CloudServiceFreeTrialModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CloudServiceFreeTrialModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CloudServiceFreeTrialModel get() {
    // The constructor must run first because injected fields can only be written onto an existing
    // instance, so both fields stay null until the next two lines run.
    CloudServiceFreeTrialModel instance = newInstance(repositoryManagerProvider.get());
    CloudServiceFreeTrialModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CloudServiceFreeTrialModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CloudServiceFreeTrialModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CloudServiceFreeTrialModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CloudServiceFreeTrialModel newInstance(IRepositoryManager repositoryManager) {
    return new CloudServiceFreeTrialModel(repositoryManager);
  }
}
