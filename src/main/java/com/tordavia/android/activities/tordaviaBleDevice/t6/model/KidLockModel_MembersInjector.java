/*
 * Injects Gson and Application into an already-built KidLockModel. injectMembers reads each stored
 * provider and passes the value to the matching static setter, which writes the model's public
 * field. The Factory calls those setters directly after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class KidLockModel_MembersInjector implements MembersInjector<KidLockModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public KidLockModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<KidLockModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new KidLockModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(KidLockModel instance) {
    // Running this on a model after its onDestroy refills both fields that onDestroy cleared.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the exact field this setter assigns.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.KidLockModel.mGson")
  public static void injectMGson(KidLockModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.KidLockModel.mApplication")
  public static void injectMApplication(KidLockModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
