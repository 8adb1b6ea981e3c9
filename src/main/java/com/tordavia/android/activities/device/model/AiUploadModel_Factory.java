/*
 * Creates AiUploadModel instances for dependency injection. It keeps one provider each for the
 * repository manager, Gson and Application. get() builds a new model from the repository manager,
 * then sets the Gson and Application fields through AiUploadModel_MembersInjector. create wraps
 * three providers in a factory, and newInstance builds a model with only its constructor argument.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiUploadModel_Factory implements Factory<AiUploadModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AiUploadModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AiUploadModel get() {
    // The instance must exist before the setters run, so construction precedes injection. Its two
    // fields are null at this point.
    AiUploadModel instance = newInstance(repositoryManagerProvider.get());
    AiUploadModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AiUploadModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AiUploadModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AiUploadModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection entirely, so mGson and mApplication stay null unless they are set later.
   */
  public static AiUploadModel newInstance(IRepositoryManager repositoryManager) {
    return new AiUploadModel(repositoryManager);
  }
}
