/*
 * Sets Gson and Application on a PetColorSettingModel that already exists. injectMembers reads one
 * value from each provider and passes it to the matching static setter. The factory calls the same
 * setters after construction, so both paths give the same field values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PetColorSettingModel_MembersInjector implements MembersInjector<PetColorSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public PetColorSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PetColorSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PetColorSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Calling it again reads the providers again and overwrites both fields.
   */
  @Override
  public void injectMembers(PetColorSettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain field assignment with no check; null is stored as given.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.PetColorSettingModel.mGson")
  public static void injectMGson(PetColorSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.PetColorSettingModel.mApplication")
  public static void injectMApplication(PetColorSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
