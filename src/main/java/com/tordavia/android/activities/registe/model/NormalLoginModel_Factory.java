/*
 * Assembles NormalLoginModel instances. The constructor gets the repository manager, and the
 * factory then writes mGson and mApplication through the static setters of
 * NormalLoginModel_MembersInjector. All three providers are held from construction and consulted
 * only when get is called. Every call builds a distinct model, since nothing is stored here.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NormalLoginModel_Factory implements Factory<NormalLoginModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public NormalLoginModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public NormalLoginModel get() {
    // Building before injecting is required because the setters need an existing instance, and the
    // fields stay null until they run.
    NormalLoginModel instance = newInstance(repositoryManagerProvider.get());
    NormalLoginModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    NormalLoginModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Same as the constructor, kept static so callers need not use new.
   */
  public static NormalLoginModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new NormalLoginModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor-only creation that leaves field injection to the caller.
   */
  public static NormalLoginModel newInstance(IRepositoryManager repositoryManager) {
    return new NormalLoginModel(repositoryManager);
  }
}
