/*
 * Builds VirtualD4shHomeModel instances for Dagger. get constructs the model with the repository
 * manager, then sets mGson and mApplication through VirtualD4shHomeModel_MembersInjector, so each
 * call yields a model with all three dependencies in place. create and newInstance are the static
 * entry points used to obtain the factory or a bare model.
 */
package com.tordavia.android.activities.virtual.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualD4shHomeModel_Factory implements Factory<VirtualD4shHomeModel> {
  /**
   * Each provider is asked for a value on every get, so whether instances are shared depends on
   * the providers passed in, not on this factory.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualD4shHomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VirtualD4shHomeModel get() {
    // A provider that throws here or in the inject calls propagates out of get, and no model is
    // returned.
    VirtualD4shHomeModel instance = newInstance(repositoryManagerProvider.get());
    VirtualD4shHomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VirtualD4shHomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static VirtualD4shHomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VirtualD4shHomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static VirtualD4shHomeModel newInstance(IRepositoryManager repositoryManager) {
    return new VirtualD4shHomeModel(repositoryManager);
  }
}
