/*
 * Builds D4shSurplusGrainControlModel objects from three held providers. get() takes the
 * repository manager from its provider and passes it to the constructor. It then takes a Gson and
 * an Application and writes them into the model's public fields through the members-injector's
 * static setters, which keeps the field assignment in one place for both the factory and the
 * injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shSurplusGrainControlModel_Factory implements Factory<D4shSurplusGrainControlModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shSurplusGrainControlModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shSurplusGrainControlModel get() {
    // Each call constructs a new model. Until the two setter calls below run, mGson and
    // mApplication are unset, so code in the constructor must not use them.
    D4shSurplusGrainControlModel instance = newInstance(repositoryManagerProvider.get());
    D4shSurplusGrainControlModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shSurplusGrainControlModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shSurplusGrainControlModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shSurplusGrainControlModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips the providers, so the result lacks Gson and Application until something injects them.
   */
  public static D4shSurplusGrainControlModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shSurplusGrainControlModel(repositoryManager);
  }
}
