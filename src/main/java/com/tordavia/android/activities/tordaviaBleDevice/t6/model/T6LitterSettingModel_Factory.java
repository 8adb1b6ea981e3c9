/*
 * Builds T6LitterSettingModel instances for Dagger. get passes the repository manager to the
 * constructor and then fills Gson and Application through the litter-setting members injector's
 * static setters. Every call reads all three providers again and returns a new model, so sharing
 * of the injected values depends only on the providers given to create.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6LitterSettingModel_Factory implements Factory<T6LitterSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6LitterSettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6LitterSettingModel get() {
    // The instance must exist before field injection, so the constructor call comes first.
    T6LitterSettingModel instance = newInstance(repositoryManagerProvider.get());
    // Gson first, then Application, in the same order as injectMembers.
    T6LitterSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6LitterSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Just wraps the providers; nothing is read or built until get.
   */
  public static T6LitterSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6LitterSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds without field injection; mGson and mApplication stay null on a model made only here.
   */
  public static T6LitterSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T6LitterSettingModel(repositoryManager);
  }
}
