/*
 * Creates FamilyDetailModel for Dagger: the constructor takes the repository manager, then the
 * Gson and Application fields are set through FamilyDetailModel_MembersInjector's static setters.
 * The providers are held from creation and read anew on every get, so every call returns a new
 * model.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyDetailModel_Factory implements Factory<FamilyDetailModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyDetailModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FamilyDetailModel get() {
    // The object must exist before its fields can be assigned; until the next two lines run, mGson
    // and mApplication are null.
    FamilyDetailModel instance = newInstance(repositoryManagerProvider.get());
    FamilyDetailModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FamilyDetailModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FamilyDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyDetailModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructs without field injection, so both injected fields stay null.
   */
  public static FamilyDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new FamilyDetailModel(repositoryManager);
  }
}
