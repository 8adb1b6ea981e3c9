/*
 * Dagger factory for InviteJoinFamilyModel, which mixes constructor and field injection. get()
 * first builds the model with only the repository manager, then sets mGson and mApplication
 * through the static setters of InviteJoinFamilyModel_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteJoinFamilyModel_Factory implements Factory<InviteJoinFamilyModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public InviteJoinFamilyModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public InviteJoinFamilyModel get() {
    // The instance must exist before its fields can be set, so construction comes first; until the
    // next two lines run, both fields are null.
    InviteJoinFamilyModel instance = newInstance(repositoryManagerProvider.get());
    InviteJoinFamilyModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // Application is injected after Gson; each get() asks the providers again for every new model.
    InviteJoinFamilyModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static InviteJoinFamilyModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new InviteJoinFamilyModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only the constructor argument is supplied here, so a model made this way keeps null mGson and
   * mApplication until something injects them.
   */
  public static InviteJoinFamilyModel newInstance(IRepositoryManager repositoryManager) {
    return new InviteJoinFamilyModel(repositoryManager);
  }
}
