/*
 * Sets D4NotificationModel's injected Gson and Application fields. injectMembers reads each
 * provider once and delegates to the static helpers, which D4NotificationModel_Factory also calls
 * directly with values it has already fetched. Nothing is cached here, since the providers are
 * queried on every call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4NotificationModel_MembersInjector implements MembersInjector<D4NotificationModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4NotificationModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4NotificationModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4NotificationModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4NotificationModel instance) {
    // Gson is written first and then Application, each taken fresh from its provider.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The string must name D4NotificationModel's real field. If that field is renamed or moved, the
  // string has to change too.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4NotificationModel.mGson")
  public static void injectMGson(D4NotificationModel instance, Gson mGson) {
    // Assigns the public field directly, with no check for null.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4NotificationModel.mApplication")
  public static void injectMApplication(D4NotificationModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
