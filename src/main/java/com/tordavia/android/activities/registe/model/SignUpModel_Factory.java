/*
 * Makes SignUpModel instances by constructing one with the repository manager and then assigning
 * mGson and mApplication through SignUpModel_MembersInjector's static setters. The three providers
 * are stored up front and read only within get. Each get returns a fresh model.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpModel_Factory implements Factory<SignUpModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public SignUpModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public SignUpModel get() {
    // The repository manager must be supplied at construction because the request methods reach it
    // through the base class, while the other two fields are assigned afterwards.
    SignUpModel instance = newInstance(repositoryManagerProvider.get());
    SignUpModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    SignUpModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static form of the constructor that stores the providers only.
   */
  public static SignUpModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new SignUpModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Leaves mGson and mApplication null, since no field injection happens here.
   */
  public static SignUpModel newInstance(IRepositoryManager repositoryManager) {
    return new SignUpModel(repositoryManager);
  }
}
