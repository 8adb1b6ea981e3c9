/*
 * Builds D4shRecordVideoPlayModel objects in two stages: newInstance runs the constructor with the
 * repository manager, then the setters in D4shRecordVideoPlayModel_MembersInjector fill mGson and
 * mApplication. The providers are stored once and read on each get() call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shRecordVideoPlayModel_Factory implements Factory<D4shRecordVideoPlayModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shRecordVideoPlayModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shRecordVideoPlayModel get() {
    // The setters below need this instance, so construction comes first. Without them the model's
    // injected fields stay null.
    D4shRecordVideoPlayModel instance = newInstance(repositoryManagerProvider.get());
    D4shRecordVideoPlayModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shRecordVideoPlayModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shRecordVideoPlayModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shRecordVideoPlayModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model with only the constructor argument set. Callers of this method must fill mGson
   * and mApplication themselves if they need them.
   */
  public static D4shRecordVideoPlayModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shRecordVideoPlayModel(repositoryManager);
  }
}
