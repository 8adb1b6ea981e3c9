/*
 * Sets the two injected fields, mGson and mApplication, on a CTW3HomeModel that has already been
 * built. injectMembers() takes one value from each stored provider and passes it to the static
 * setters. The factory also calls those setters directly after it constructs the model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CTW3HomeModel_MembersInjector implements MembersInjector<CTW3HomeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3HomeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CTW3HomeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3HomeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CTW3HomeModel instance) {
    // Gson is set before Application, and neither setter checks for null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the target field by its full path, and the setter writes that public
   * field directly.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3HomeModel.mGson")
  public static void injectMGson(CTW3HomeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3HomeModel.mApplication")
  public static void injectMApplication(CTW3HomeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
