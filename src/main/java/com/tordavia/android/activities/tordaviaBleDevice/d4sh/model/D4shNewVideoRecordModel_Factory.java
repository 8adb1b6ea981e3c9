/*
 * Builds D4shNewVideoRecordModel objects for the injection graph. get() hands the repository
 * manager to the constructor, then fills the Gson and Application fields through the static
 * setters of D4shNewVideoRecordModel_MembersInjector. The three providers are kept from
 * construction and queried again on every get(), so each call yields a fresh model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shNewVideoRecordModel_Factory implements Factory<D4shNewVideoRecordModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shNewVideoRecordModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shNewVideoRecordModel get() {
    // The instance must exist before its fields can be set, so construction comes first. Without
    // the two lines after it, mGson and mApplication would stay null.
    D4shNewVideoRecordModel instance = newInstance(repositoryManagerProvider.get());
    D4shNewVideoRecordModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shNewVideoRecordModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shNewVideoRecordModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shNewVideoRecordModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static D4shNewVideoRecordModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shNewVideoRecordModel(repositoryManager);
  }
}
