/*
 * Builds PetColorSettingModel objects for Dagger. The repository manager goes through the
 * constructor, then PetColorSettingModel_MembersInjector's static setters assign Gson and
 * Application. Each get() calls each provider once and returns a new model; any sharing depends on
 * the providers and scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PetColorSettingModel_Factory implements Factory<PetColorSettingModel> {
  /**
   * Held so each get() can read a repository manager at build time.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public PetColorSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PetColorSettingModel get() {
    // The model has to exist before its fields can be written, so newInstance runs first.
    PetColorSettingModel instance = newInstance(repositoryManagerProvider.get());
    PetColorSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PetColorSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PetColorSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PetColorSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs only the constructor; get() fills the two fields afterwards.
   */
  public static PetColorSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new PetColorSettingModel(repositoryManager);
  }
}
