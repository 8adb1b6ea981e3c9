/*
 * Builds VirtualD4shVideoRecordModel instances for Dagger. get passes the repository manager to
 * the constructor, then fills mGson and mApplication through
 * VirtualD4shVideoRecordModel_MembersInjector, so the returned model has all three dependencies.
 * create wraps three providers in a new factory, and newInstance builds a model without the field
 * step.
 */
package com.tordavia.android.activities.virtual.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualD4shVideoRecordModel_Factory implements Factory<VirtualD4shVideoRecordModel> {
  /**
   * The providers are stored, not read. Each get asks all three for a value, so the providers
   * passed in decide whether results are shared.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualD4shVideoRecordModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VirtualD4shVideoRecordModel get() {
    // The constructor must run before the fields can be set, and a model from newInstance alone
    // keeps null mGson and mApplication.
    VirtualD4shVideoRecordModel instance = newInstance(repositoryManagerProvider.get());
    VirtualD4shVideoRecordModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VirtualD4shVideoRecordModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static VirtualD4shVideoRecordModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VirtualD4shVideoRecordModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static VirtualD4shVideoRecordModel newInstance(IRepositoryManager repositoryManager) {
    return new VirtualD4shVideoRecordModel(repositoryManager);
  }
}
