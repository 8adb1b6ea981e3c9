/*
 * Supplies CTW3ReplacementGuideModel objects to Dagger in two steps. get() calls the constructor
 * with the repository manager, then sets the Gson and Application fields through the members
 * injector's static setters. create() only stores the three providers, and newInstance() runs the
 * constructor step without any field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTW3ReplacementGuideModel_Factory implements Factory<CTW3ReplacementGuideModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3ReplacementGuideModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CTW3ReplacementGuideModel get() {
    // Constructor injection must come first because the field setters need an object that already
    // exists.
    CTW3ReplacementGuideModel instance = newInstance(repositoryManagerProvider.get());
    // Each get() asks every provider again, so each new instance receives the values the providers
    // return at that moment.
    CTW3ReplacementGuideModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CTW3ReplacementGuideModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CTW3ReplacementGuideModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3ReplacementGuideModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * An object built only here still has mGson and mApplication unset.
   */
  public static CTW3ReplacementGuideModel newInstance(IRepositoryManager repositoryManager) {
    return new CTW3ReplacementGuideModel(repositoryManager);
  }
}
