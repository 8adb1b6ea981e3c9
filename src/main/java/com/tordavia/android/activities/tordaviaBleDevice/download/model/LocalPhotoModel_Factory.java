/*
 * Produces LocalPhotoModel instances. get() builds the model with newInstance from the repository
 * manager provider and then assigns the Gson and Application fields through
 * LocalPhotoModel_MembersInjector's static setters. All three providers are stored at
 * construction, and every get() call queries each one again, so sharing depends on how those
 * providers are bound.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalPhotoModel_Factory implements Factory<LocalPhotoModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public LocalPhotoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public LocalPhotoModel get() {
    // Fields can only be set on an existing object, so the model is constructed first and its
    // injected fields stay null throughout its constructor.
    LocalPhotoModel instance = newInstance(repositoryManagerProvider.get());
    LocalPhotoModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    LocalPhotoModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static LocalPhotoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LocalPhotoModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  // Plain constructor call with no field injection; a model made here keeps null Gson and
  // Application until the setters are applied.
  public static LocalPhotoModel newInstance(IRepositoryManager repositoryManager) {
    return new LocalPhotoModel(repositoryManager);
  }
}
