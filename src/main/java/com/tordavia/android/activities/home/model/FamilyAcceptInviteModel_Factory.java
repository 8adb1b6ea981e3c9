/*
 * Builds FamilyAcceptInviteModel objects for dependency injection in two steps. The repository
 * manager goes into the constructor. Then the Gson and Application values are written into the new
 * object's fields through the members injector's static setters. Each get() call asks all three
 * providers again, so whether callers share objects depends on how those providers are scoped.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyAcceptInviteModel_Factory implements Factory<FamilyAcceptInviteModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyAcceptInviteModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FamilyAcceptInviteModel get() {
    // Only the repository manager reaches the constructor. The Gson and Application fields are
    // assigned after it by the two calls below, so code must not read them before get() returns.
    FamilyAcceptInviteModel instance = newInstance(repositoryManagerProvider.get());
    FamilyAcceptInviteModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FamilyAcceptInviteModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FamilyAcceptInviteModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyAcceptInviteModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Callers can build a model from a ready repository manager without a factory, but this path
   * leaves the two injected fields for the caller to fill.
   */
  public static FamilyAcceptInviteModel newInstance(IRepositoryManager repositoryManager) {
    return new FamilyAcceptInviteModel(repositoryManager);
  }
}
