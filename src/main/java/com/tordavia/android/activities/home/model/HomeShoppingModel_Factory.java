/*
 * Builds HomeShoppingModel objects in two steps. The constructor receives the repository manager.
 * Then the members injector's static setters write the Gson and Application fields. Each get()
 * call queries all three providers again, and the object is returned only after both fields are
 * set.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeShoppingModel_Factory implements Factory<HomeShoppingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public HomeShoppingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public HomeShoppingModel get() {
    // Construction must come first, because the setters below need an existing object to write
    // into.
    HomeShoppingModel instance = newInstance(repositoryManagerProvider.get());
    HomeShoppingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    HomeShoppingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static HomeShoppingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new HomeShoppingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Static entry point that produces a model whose Gson and Application fields are still unset. A
   * caller using it directly must inject those fields itself.
   */
  public static HomeShoppingModel newInstance(IRepositoryManager repositoryManager) {
    return new HomeShoppingModel(repositoryManager);
  }
}
