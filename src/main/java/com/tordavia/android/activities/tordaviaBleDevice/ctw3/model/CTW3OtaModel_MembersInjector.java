/*
 * Sets the mGson and mApplication fields on a CTW3OtaModel that already exists. injectMembers()
 * takes one value from each stored provider and passes it to the static setters. The factory also
 * calls those setters right after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CTW3OtaModel_MembersInjector implements MembersInjector<CTW3OtaModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3OtaModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CTW3OtaModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3OtaModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CTW3OtaModel instance) {
    // Gson is set before Application, and neither setter checks for null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the target field by its full path, and the setter writes that public
   * field directly.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3OtaModel.mGson")
  public static void injectMGson(CTW3OtaModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3OtaModel.mApplication")
  public static void injectMApplication(CTW3OtaModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
