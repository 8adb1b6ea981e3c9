package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates FamilyListModel instances for Dagger. get() constructs the model with the repository
 * manager, then hands the fresh object to FamilyListModel_MembersInjector's static setters for
 * Gson and Application. Each call reads all three providers and returns a new model.
 */
public final class FamilyListModel_Factory implements Factory<FamilyListModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FamilyListModel get() {
    // Fields are injected only after construction, so the constructor cannot rely on mGson or
    // mApplication.
    FamilyListModel instance = newInstance(repositoryManagerProvider.get());
    FamilyListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FamilyListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FamilyListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyListModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Construction alone skips field injection; a caller using this directly must set the two fields
   * itself.
   */
  public static FamilyListModel newInstance(IRepositoryManager repositoryManager) {
    return new FamilyListModel(repositoryManager);
  }
}
