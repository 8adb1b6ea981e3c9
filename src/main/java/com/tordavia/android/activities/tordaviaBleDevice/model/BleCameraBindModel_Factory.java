/*
 * Assembles a BleCameraBindModel in two stages. The constructor receives the repository manager,
 * then the members injector's static setters store Gson and Application in the model's public
 * fields. create wraps the providers in a factory instance. newInstance only constructs, so its
 * result has both injected fields still null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleCameraBindModel_Factory implements Factory<BleCameraBindModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleCameraBindModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleCameraBindModel get() {
    // The providers are consulted on each call rather than cached, so every get() yields a
    // distinct model with freshly read dependencies.
    BleCameraBindModel instance = newInstance(repositoryManagerProvider.get());
    BleCameraBindModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleCameraBindModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BleCameraBindModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleCameraBindModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static BleCameraBindModel newInstance(IRepositoryManager repositoryManager) {
    return new BleCameraBindModel(repositoryManager);
  }
}
