/*
 * Creates FamilyAddPetModel for Dagger: it calls the constructor with the repository manager, then
 * sets the Gson and Application fields via FamilyAddPetModel_MembersInjector. The three providers
 * are kept from creation and each is queried on every get, which returns a new model each time.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyAddPetModel_Factory implements Factory<FamilyAddPetModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyAddPetModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FamilyAddPetModel get() {
    // The instance must exist before its fields can be set; between this line and the next two,
    // mGson and mApplication are null.
    FamilyAddPetModel instance = newInstance(repositoryManagerProvider.get());
    FamilyAddPetModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FamilyAddPetModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FamilyAddPetModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyAddPetModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection entirely, leaving both injected fields null.
   */
  public static FamilyAddPetModel newInstance(IRepositoryManager repositoryManager) {
    return new FamilyAddPetModel(repositoryManager);
  }
}
