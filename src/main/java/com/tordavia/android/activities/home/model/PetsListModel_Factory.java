/*
 * Produces PetsListModel objects in two steps. It first constructs a model with the repository
 * manager, then assigns Gson and Application through the static setters of
 * PetsListModel_MembersInjector. Each get call queries all three providers again and returns a new
 * model.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PetsListModel_Factory implements Factory<PetsListModel> {
  /**
   * Only this provider feeds the constructor; the other two feed fields after it returns.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public PetsListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PetsListModel get() {
    // The setters need an existing instance, so code run by the constructor cannot rely on Gson or
    // Application.
    PetsListModel instance = newInstance(repositoryManagerProvider.get());
    PetsListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PetsListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PetsListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PetsListModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructs without assigning fields, which leaves mGson and mApplication null until they are
   * set afterwards.
   */
  public static PetsListModel newInstance(IRepositoryManager repositoryManager) {
    return new PetsListModel(repositoryManager);
  }
}
