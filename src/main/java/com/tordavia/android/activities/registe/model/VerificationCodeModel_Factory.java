/*
 * Builds a new VerificationCodeModel on every get(). It constructs the model with a repository
 * manager, then sets the Gson and Application fields through the static setters of
 * VerificationCodeModel_MembersInjector. create wraps the three providers. newInstance runs only
 * the constructor and leaves both fields null.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationCodeModel_Factory implements Factory<VerificationCodeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VerificationCodeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VerificationCodeModel get() {
    // The constructor must run first because the fields cannot be set before the object exists;
    // the constructor shown only passes the manager to super.
    VerificationCodeModel instance =
        newInstance(repositoryManagerProvider.get());
    VerificationCodeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VerificationCodeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static VerificationCodeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VerificationCodeModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so callers must set mGson and mApplication themselves.
   */
  public static VerificationCodeModel newInstance(IRepositoryManager repositoryManager) {
    return new VerificationCodeModel(repositoryManager);
  }
}
