/*
 * Makes T6HomeModeOpenTIpModel instances. get constructs the model through newInstance with a
 * repository manager from its provider, then sets Gson and Application through
 * T6HomeModeOpenTIpModel_MembersInjector's static setters. The fields are not constructor
 * arguments, so they remain null until both setters finish. Each get asks all three providers
 * again, and create only wraps the given providers in a new factory without calling any of them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6HomeModeOpenTIpModel_Factory implements Factory<T6HomeModeOpenTIpModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6HomeModeOpenTIpModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6HomeModeOpenTIpModel get() {
    T6HomeModeOpenTIpModel instance = newInstance(repositoryManagerProvider.get());
    T6HomeModeOpenTIpModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6HomeModeOpenTIpModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6HomeModeOpenTIpModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6HomeModeOpenTIpModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6HomeModeOpenTIpModel newInstance(IRepositoryManager repositoryManager) {
    return new T6HomeModeOpenTIpModel(repositoryManager);
  }
}
