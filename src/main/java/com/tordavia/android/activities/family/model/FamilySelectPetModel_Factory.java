/*
 * Creates FamilySelectPetModel instances for Dagger. get() constructs the model from the
 * repository manager provider, then sets Gson and Application through
 * FamilySelectPetModel_MembersInjector's static setters. Each call reads all three providers again
 * and returns a fresh model, not a shared one.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilySelectPetModel_Factory implements Factory<FamilySelectPetModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilySelectPetModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FamilySelectPetModel get() {
    // Because the fields are assigned after construction, the constructor always sees mGson and
    // mApplication as null.
    FamilySelectPetModel instance = newInstance(repositoryManagerProvider.get());
    FamilySelectPetModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FamilySelectPetModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FamilySelectPetModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilySelectPetModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This is plain construction without field injection; a direct caller must set both fields
   * itself or accept them as null.
   */
  public static FamilySelectPetModel newInstance(IRepositoryManager repositoryManager) {
    return new FamilySelectPetModel(repositoryManager);
  }
}
