/*
 * Builds VerificationCodeInputModel objects in two stages: the constructor takes the repository
 * manager, and then mGson and mApplication are set through the static setters of
 * VerificationCodeInputModel_MembersInjector. The providers are kept in final fields and are only
 * called inside get, so creating the factory costs no lookups. No instance is retained between
 * calls.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationCodeInputModel_Factory implements Factory<VerificationCodeInputModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VerificationCodeInputModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VerificationCodeInputModel get() {
    // Construct first, because the setters below need an instance, and the two fields remain null
    // until they are called.
    VerificationCodeInputModel instance = newInstance(repositoryManagerProvider.get());
    VerificationCodeInputModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VerificationCodeInputModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static wrapper over the constructor that records the providers without invoking them.
   */
  public static VerificationCodeInputModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VerificationCodeInputModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Produces a model with only the repository manager set, leaving both injected fields for the
   * caller to fill.
   */
  public static VerificationCodeInputModel newInstance(IRepositoryManager repositoryManager) {
    return new VerificationCodeInputModel(repositoryManager);
  }
}
