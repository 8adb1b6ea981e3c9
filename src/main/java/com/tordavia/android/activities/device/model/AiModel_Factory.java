/*
 * Builds AiModel instances for dependency injection from three providers, one for each dependency.
 * Each call to get() creates a new model: the repository manager goes to the constructor, and the
 * other two values are then written into public fields through AiModel_MembersInjector's static
 * setters. The static create and newInstance helpers let a component build the factory or a bare
 * model without using the constructor.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiModel_Factory implements Factory<AiModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AiModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AiModel get() {
    // Construction has to come first because the setters need an existing instance. Between this
    // line and the next two, mGson and mApplication are still null.
    AiModel instance = newInstance(repositoryManagerProvider.get());
    AiModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AiModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AiModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AiModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Uses only the repository manager, so the returned model keeps null mGson and mApplication
   * until something injects them.
   */
  public static AiModel newInstance(IRepositoryManager repositoryManager) {
    return new AiModel(repositoryManager);
  }
}
