package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds D4SkinSelectModel for Dagger. get() takes a repository manager from its provider for the
 * constructor, then sets mGson and mApplication through D4SkinSelectModel_MembersInjector's static
 * setters before returning the object. Every get() queries all three providers again, so repeated
 * calls share an object only if the providers return the same one.
 */
public final class D4SkinSelectModel_Factory implements Factory<D4SkinSelectModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4SkinSelectModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4SkinSelectModel get() {
    // The constructor receives only the repository manager, and the two fields are filled in
    // afterwards.
    D4SkinSelectModel instance = newInstance(repositoryManagerProvider.get());
    D4SkinSelectModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4SkinSelectModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4SkinSelectModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4SkinSelectModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Creates the object without injecting mGson or mApplication, which stay unset.
   */
  public static D4SkinSelectModel newInstance(IRepositoryManager repositoryManager) {
    return new D4SkinSelectModel(repositoryManager);
  }
}
