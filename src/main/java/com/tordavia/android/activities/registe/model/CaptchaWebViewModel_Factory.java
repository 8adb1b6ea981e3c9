/*
 * Produces CaptchaWebViewModel objects by calling the constructor with the repository manager and
 * then setting mGson and mApplication through CaptchaWebViewModel_MembersInjector's static
 * setters. Providers are kept in final fields and read only inside get. No instance is kept
 * between calls.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptchaWebViewModel_Factory implements Factory<CaptchaWebViewModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CaptchaWebViewModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CaptchaWebViewModel get() {
    // The field providers are queried only after construction, so neither field is available while
    // the constructor runs.
    CaptchaWebViewModel instance = newInstance(repositoryManagerProvider.get());
    CaptchaWebViewModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CaptchaWebViewModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static shortcut around the constructor that stores the providers without calling any of them.
   */
  public static CaptchaWebViewModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CaptchaWebViewModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Gives back a model whose two injected fields are still null.
   */
  public static CaptchaWebViewModel newInstance(IRepositoryManager repositoryManager) {
    return new CaptchaWebViewModel(repositoryManager);
  }
}
