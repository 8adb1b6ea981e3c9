/*
 * Builds CTW3HomeModel objects for Dagger in two steps. get() first calls the constructor with the
 * repository manager, then sets the Gson and Application fields through the members injector's
 * static setters. create() only stores the three providers, and newInstance() runs the constructor
 * step by itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTW3HomeModel_Factory implements Factory<CTW3HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3HomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CTW3HomeModel get() {
    // Constructor injection comes first because the field setters need an object that already
    // exists.
    CTW3HomeModel instance = newInstance(repositoryManagerProvider.get());
    // Every get() call asks each provider again, so each new instance gets whatever the providers
    // return at that moment.
    CTW3HomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CTW3HomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CTW3HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3HomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * An object made only through this method still has mGson and mApplication unset.
   */
  public static CTW3HomeModel newInstance(IRepositoryManager repositoryManager) {
    return new CTW3HomeModel(repositoryManager);
  }
}
