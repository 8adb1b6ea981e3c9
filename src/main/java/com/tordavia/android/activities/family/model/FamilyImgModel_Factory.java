/*
 * Creates FamilyImgModel instances for Dagger in two steps. The constructor receives the
 * repository manager, then the static setters of FamilyImgModel_MembersInjector fill Gson and
 * Application. Every get() call reads all three providers again and returns a new model.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyImgModel_Factory implements Factory<FamilyImgModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyImgModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FamilyImgModel get() {
    FamilyImgModel instance = newInstance(repositoryManagerProvider.get());
    // The model exists before these fields are set, so code in its constructor sees mGson and
    // mApplication as null.
    FamilyImgModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FamilyImgModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FamilyImgModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyImgModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This does plain construction with no field injection, so a caller that uses it directly gets a
   * model whose two injected fields stay null.
   */
  public static FamilyImgModel newInstance(IRepositoryManager repositoryManager) {
    return new FamilyImgModel(repositoryManager);
  }
}
