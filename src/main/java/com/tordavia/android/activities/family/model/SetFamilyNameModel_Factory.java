/*
 * Creates SetFamilyNameModel instances for Dagger. get() constructs the model with the repository
 * manager, then passes it to SetFamilyNameModel_MembersInjector's static setters to fill Gson and
 * Application. Every call queries the three providers and returns a new model.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetFamilyNameModel_Factory implements Factory<SetFamilyNameModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public SetFamilyNameModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public SetFamilyNameModel get() {
    // The model is built before its fields are injected, so its constructor cannot depend on mGson
    // or mApplication.
    SetFamilyNameModel instance = newInstance(repositoryManagerProvider.get());
    SetFamilyNameModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    SetFamilyNameModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static SetFamilyNameModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new SetFamilyNameModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This builds the model without field injection; using it directly leaves Gson and Application
   * null unless the caller assigns them.
   */
  public static SetFamilyNameModel newInstance(IRepositoryManager repositoryManager) {
    return new SetFamilyNameModel(repositoryManager);
  }
}
