/*
 * Creates WallPaperModel objects. It constructs each one with a repository manager from its
 * provider, then sets the Gson and Application fields through the static setters of
 * WallPaperModel_MembersInjector. The static create and newInstance methods expose the same steps
 * separately.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WallPaperModel_Factory implements Factory<WallPaperModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public WallPaperModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public WallPaperModel get() {
    // The constructor runs before the field setters because those setters write into an instance
    // that must already exist.
    WallPaperModel instance = newInstance(repositoryManagerProvider.get());
    WallPaperModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    WallPaperModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    // A new instance is returned on each call, and the three providers are queried again each
    // time.
    return instance;
  }

  public static WallPaperModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new WallPaperModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /** Proxies {@link WallPaperModel#WallPaperModel} */
  public static WallPaperModel newInstance(IRepositoryManager repositoryManager) {
    // This only calls the constructor, so the returned model still has null mGson and
    // mApplication.
    return new WallPaperModel(repositoryManager);
  }
}
