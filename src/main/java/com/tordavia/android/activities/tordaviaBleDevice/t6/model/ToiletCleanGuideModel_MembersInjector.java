/*
 * Sets the Gson and Application fields of an already built ToiletCleanGuideModel. create wraps one
 * provider for each field, and injectMembers then reads both providers and passes the results to
 * injectMGson and injectMApplication, which assign the public fields directly. The factory calls
 * these static setters itself, so renaming either field in the model also means changing the
 * setter and its @InjectedFieldSignature string here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ToiletCleanGuideModel_MembersInjector implements MembersInjector<ToiletCleanGuideModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ToiletCleanGuideModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ToiletCleanGuideModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ToiletCleanGuideModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ToiletCleanGuideModel instance) {
    // Each call replaces whatever the fields held, so calling it again after onDestroy fills both
    // fields once more.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.ToiletCleanGuideModel.mGson")
  public static void injectMGson(ToiletCleanGuideModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.ToiletCleanGuideModel.mApplication")
  public static void injectMApplication(ToiletCleanGuideModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
