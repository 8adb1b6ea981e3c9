/*
 * Produces RegularDeodorizationModel objects in two steps. newInstance calls the constructor with
 * only the repository manager, and get then sets the Gson and Application fields through
 * RegularDeodorizationModel_MembersInjector's static setters. create wraps the three providers in
 * a new factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegularDeodorizationModel_Factory implements Factory<RegularDeodorizationModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public RegularDeodorizationModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public RegularDeodorizationModel get() {
    // The model is incomplete at this point. Both inject calls below must run before it is
    // returned, or its Gson and Application fields stay null.
    RegularDeodorizationModel instance = newInstance(repositoryManagerProvider.get());
    RegularDeodorizationModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    RegularDeodorizationModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static RegularDeodorizationModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new RegularDeodorizationModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls the constructor alone, so both field-injected values stay null until a setter runs.
   */
  public static RegularDeodorizationModel newInstance(IRepositoryManager repositoryManager) {
    return new RegularDeodorizationModel(repositoryManager);
  }
}
