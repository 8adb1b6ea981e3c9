/*
 * Produces T6ChangeCatLitterModel instances for Dagger. The constructor takes the repository
 * manager, then mGson and mApplication are set through the members injector's static setters. Each
 * get() call asks all three providers again and returns a new model, so sharing depends on how the
 * activity scope wraps this factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6ChangeCatLitterModel_Factory implements Factory<T6ChangeCatLitterModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6ChangeCatLitterModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6ChangeCatLitterModel get() {
    // The model exists before its fields are set, which is why its constructor must not read mGson
    // or mApplication.
    T6ChangeCatLitterModel instance = newInstance(repositoryManagerProvider.get());
    T6ChangeCatLitterModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6ChangeCatLitterModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;}

  /**
   * Only records the providers, and nothing is constructed until get() is called.
   */
  public static T6ChangeCatLitterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6ChangeCatLitterModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);}

  /**
   * Performs only the constructor step and leaves both injected fields null.
   */
  public static T6ChangeCatLitterModel newInstance(IRepositoryManager repositoryManager) {
    return new T6ChangeCatLitterModel(repositoryManager);}}
