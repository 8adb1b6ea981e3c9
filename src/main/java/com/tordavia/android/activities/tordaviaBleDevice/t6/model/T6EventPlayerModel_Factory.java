/*
 * Builds T6EventPlayerModel instances. get first constructs the model with a repository manager
 * from its provider and then writes Gson and Application through the members injector's static
 * setters. The two values are plain fields, not constructor arguments, so they stay null until
 * both setters have run. newInstance on its own returns a model with them unset. Each get asks all
 * three providers again, so whether models are shared depends on how those providers are scoped.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6EventPlayerModel_Factory implements Factory<T6EventPlayerModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6EventPlayerModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6EventPlayerModel get() {
    T6EventPlayerModel instance = newInstance(repositoryManagerProvider.get());
    T6EventPlayerModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6EventPlayerModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6EventPlayerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6EventPlayerModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6EventPlayerModel newInstance(IRepositoryManager repositoryManager) {
    return new T6EventPlayerModel(repositoryManager);
  }
}
