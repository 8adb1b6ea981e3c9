/*
 * Builds D4shVideoFeedbackModel objects from three held providers. get() takes the repository
 * manager from its provider and passes it to the constructor. It then takes a Gson and an
 * Application and writes them into the model's public fields through the members-injector's static
 * setters, so both the factory and the injector assign fields through the same code.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class D4shVideoFeedbackModel_Factory implements Factory<D4shVideoFeedbackModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shVideoFeedbackModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public D4shVideoFeedbackModel get() {
    // Each get() call builds a new model. The two fields are unset until the following setter
    // calls, so the constructor cannot depend on them.
    D4shVideoFeedbackModel instance = newInstance(repositoryManagerProvider.get());
    D4shVideoFeedbackModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    D4shVideoFeedbackModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static D4shVideoFeedbackModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shVideoFeedbackModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Does not touch the providers, so the model comes back with no Gson or Application.
   */
  public static D4shVideoFeedbackModel newInstance(IRepositoryManager repositoryManager) {
    return new D4shVideoFeedbackModel(repositoryManager);
  }
}
