/*
 * Produces D4shVideoRecordListModel instances: get() builds the model with a repository manager
 * from its provider and then sets the mGson and mApplication fields through
 * D4shVideoRecordListModel_MembersInjector. The three providers are captured in the constructor,
 * and every get() call pulls a value from each, so sharing or freshness of those values is decided
 * by the providers, not here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4shVideoRecordListModel_Factory implements Factory<D4shVideoRecordListModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shVideoRecordListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shVideoRecordListModel get() {
    // The instance has to exist before the field setters run, which is why newInstance comes
    // before both inject calls.
    D4shVideoRecordListModel instance = newInstance(repositoryManagerProvider.get());
    D4shVideoRecordListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shVideoRecordListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shVideoRecordListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // Same as calling the constructor; it exists so callers can build the factory through a static
    // entry point.
    return new D4shVideoRecordListModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Builds the model with only its constructor dependency; mGson and mApplication stay null unless
  // a setter runs afterwards.
  public static D4shVideoRecordListModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shVideoRecordListModel(repositoryManager);
  }
}
