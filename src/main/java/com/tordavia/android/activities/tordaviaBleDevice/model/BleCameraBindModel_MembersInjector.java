/*
 * Writes Gson and Application into the public fields of an existing BleCameraBindModel.
 * injectMembers takes a value from each provider and hands it to the matching static setter. The
 * setters can also be called on their own with values already in hand, as the model factory does.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleCameraBindModel_MembersInjector implements MembersInjector<BleCameraBindModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleCameraBindModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleCameraBindModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleCameraBindModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(BleCameraBindModel instance) {
    // Calling this again replaces both fields with newly provided values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleCameraBindModel.mGson")
  public static void injectMGson(BleCameraBindModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * The annotation ties this setter to the model's mApplication field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleCameraBindModel.mApplication")
  public static void injectMApplication(BleCameraBindModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
