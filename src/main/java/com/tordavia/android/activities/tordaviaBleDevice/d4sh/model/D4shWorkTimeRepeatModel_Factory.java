/*
 * Creates D4shWorkTimeRepeatModel instances under Dagger's Factory contract. get() constructs the
 * model with a repository manager from its provider and then writes Gson and Application through
 * D4shWorkTimeRepeatModel_MembersInjector. create only wraps the three providers, and newInstance
 * makes the bare constructor call that get() reuses.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shWorkTimeRepeatModel_Factory implements Factory<D4shWorkTimeRepeatModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shWorkTimeRepeatModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shWorkTimeRepeatModel get() {
    // The field values are set only after the constructor returns, so the constructor cannot rely
    // on mGson or mApplication.
    D4shWorkTimeRepeatModel instance = newInstance(repositoryManagerProvider.get());
    D4shWorkTimeRepeatModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shWorkTimeRepeatModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shWorkTimeRepeatModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shWorkTimeRepeatModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This returns a model whose two injected fields are still null, so injection must follow if it
   * is used on its own.
   */
  public static D4shWorkTimeRepeatModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shWorkTimeRepeatModel(repositoryManager);
  }
}
