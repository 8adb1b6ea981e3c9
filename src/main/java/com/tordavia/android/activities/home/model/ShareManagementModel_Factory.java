/*
 * Creates ShareManagementModel objects in two steps. It constructs each model with the repository
 * manager, then assigns Gson and Application through the static setters of
 * ShareManagementModel_MembersInjector. Each get call reads all three providers anew and returns a
 * separate model.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareManagementModel_Factory implements Factory<ShareManagementModel> {
  /**
   * Feeds the constructor; the Gson and Application providers are used only for field assignment
   * afterwards.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ShareManagementModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ShareManagementModel get() {
    // The instance has to exist before its fields can be set, so the constructor runs without Gson
    // or Application.
    ShareManagementModel instance = newInstance(repositoryManagerProvider.get());
    ShareManagementModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ShareManagementModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ShareManagementModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ShareManagementModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs only the constructor, so mGson and mApplication stay null unless the caller applies the
   * setters.
   */
  public static ShareManagementModel newInstance(IRepositoryManager repositoryManager) {
    return new ShareManagementModel(repositoryManager);
  }
}
