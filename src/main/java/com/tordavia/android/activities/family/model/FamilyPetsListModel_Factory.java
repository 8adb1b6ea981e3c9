package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates FamilyPetsListModel instances for Dagger. get() builds the model from the repository
 * manager provider, then sets Gson and Application through FamilyPetsListModel_MembersInjector's
 * static setters. Every call pulls fresh values from all three providers and yields a separate
 * model.
 */
public final class FamilyPetsListModel_Factory implements Factory<FamilyPetsListModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyPetsListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FamilyPetsListModel get() {
    // Construction comes first and field injection after it, so the model's constructor runs while
    // mGson and mApplication are still null.
    FamilyPetsListModel instance = newInstance(repositoryManagerProvider.get());
    FamilyPetsListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FamilyPetsListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FamilyPetsListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyPetsListModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This builds the model without injecting fields; code calling it directly has to assign Gson
   * and Application itself or leave them null.
   */
  public static FamilyPetsListModel newInstance(IRepositoryManager repositoryManager) {
    return new FamilyPetsListModel(repositoryManager);
  }
}
