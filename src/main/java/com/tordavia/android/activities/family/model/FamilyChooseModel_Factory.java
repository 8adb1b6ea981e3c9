/*
 * Produces FamilyChooseModel for Dagger by constructor injection of the repository manager,
 * followed by setting the Gson and Application fields through FamilyChooseModel_MembersInjector.
 * Providers are captured once in the constructor and read again on each get, so each get returns a
 * separate model.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyChooseModel_Factory implements Factory<FamilyChooseModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyChooseModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FamilyChooseModel get() {
    // Field setters need the object, so construction precedes them; until they run both fields are
    // null.
    FamilyChooseModel instance = newInstance(repositoryManagerProvider.get());
    FamilyChooseModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FamilyChooseModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FamilyChooseModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyChooseModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds without field injection, so callers using this alone get null mGson and mApplication.
   */
  public static FamilyChooseModel newInstance(IRepositoryManager repositoryManager) {
    return new FamilyChooseModel(repositoryManager);
  }
}
