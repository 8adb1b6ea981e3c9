/*
 * Builds T6KittenProtectionModel instances for Dagger. get builds the model through its
 * constructor with the repository manager, then sets Gson and Application through the members
 * injector's static setters. Each get call reads all three providers again and returns a new
 * model, so any sharing of values depends on the providers and not on this factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6KittenProtectionModel_Factory implements Factory<T6KittenProtectionModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6KittenProtectionModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6KittenProtectionModel get() {
    // Constructor injection has to come first, because the field setters below need an existing
    // instance.
    T6KittenProtectionModel instance = newInstance(repositoryManagerProvider.get());
    // Fields are filled in the same order the members injector uses: Gson first, then Application.
    T6KittenProtectionModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6KittenProtectionModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; no provider is read until get is called.
   */
  public static T6KittenProtectionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6KittenProtectionModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model without field injection, so mGson and mApplication stay null if this is used
   * on its own.
   */
  public static T6KittenProtectionModel newInstance(IRepositoryManager repositoryManager) {
    return new T6KittenProtectionModel(repositoryManager);
  }
}
