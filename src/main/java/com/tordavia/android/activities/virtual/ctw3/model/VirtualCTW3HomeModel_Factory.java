/*
 * Builds VirtualCTW3HomeModel instances for Dagger. get() constructs a model through the
 * repository manager provider and then fills mGson and mApplication with the static helpers of
 * VirtualCTW3HomeModel_MembersInjector. Each get() call returns a new instance and pulls fresh
 * values from all three providers. create only wraps the providers, and newInstance only runs the
 * constructor.
 */
package com.tordavia.android.activities.virtual.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualCTW3HomeModel_Factory implements Factory<VirtualCTW3HomeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualCTW3HomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VirtualCTW3HomeModel get() {
    // Construction must come first because field injection needs an existing instance; newInstance
    // alone would leave both fields null.
    VirtualCTW3HomeModel instance = newInstance(repositoryManagerProvider.get());
    VirtualCTW3HomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VirtualCTW3HomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static VirtualCTW3HomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VirtualCTW3HomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static VirtualCTW3HomeModel newInstance(IRepositoryManager repositoryManager) {
    return new VirtualCTW3HomeModel(repositoryManager);
  }
}
