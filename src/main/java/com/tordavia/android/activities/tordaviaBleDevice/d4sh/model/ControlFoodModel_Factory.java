/*
 * Supplies ControlFoodModel objects to Dagger. get obtains a repository manager and calls
 * newInstance, then assigns mGson and mApplication through ControlFoodModel_MembersInjector's
 * static setters. The factory keeps only the three providers and makes a new model on each get, so
 * any reuse within the activity scope happens outside it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControlFoodModel_Factory implements Factory<ControlFoodModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ControlFoodModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ControlFoodModel get() {
    // Construction comes before field assignment, so nothing in the model's constructor may depend
    // on the two fields.
    ControlFoodModel instance = newInstance(repositoryManagerProvider.get());
    ControlFoodModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ControlFoodModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ControlFoodModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ControlFoodModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Used on its own, newInstance leaves both injected fields null.
   */
  public static ControlFoodModel newInstance(IRepositoryManager repositoryManager) {
    return new ControlFoodModel(repositoryManager);
  }
}
