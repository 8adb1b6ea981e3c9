/*
 * Produces KidLockModel objects. get() passes the repository manager into the constructor via
 * newInstance, then sets mGson and mApplication with the static setters of
 * KidLockModel_MembersInjector before returning. A model made by newInstance alone lacks both
 * fields until it is injected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KidLockModel_Factory implements Factory<KidLockModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public KidLockModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public KidLockModel get() {
    // Each get() call builds a separate model and reads each of the three providers once, in the
    // order repository manager, Gson, Application.
    KidLockModel instance = newInstance(repositoryManagerProvider.get());
    KidLockModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    KidLockModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static KidLockModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new KidLockModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static KidLockModel newInstance(IRepositoryManager repositoryManager) {
    return new KidLockModel(repositoryManager);
  }
}
