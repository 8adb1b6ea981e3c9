/*
 * Sets the Gson and Application fields of an existing Aq1sOtaModel. injectMembers pulls from both
 * providers and calls the static setters, which the factory also calls directly after
 * construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class Aq1sOtaModel_MembersInjector implements MembersInjector<Aq1sOtaModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Aq1sOtaModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<Aq1sOtaModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Aq1sOtaModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is assigned first, then Application. Each provider is read once per call.
   */
  @Override
  public void injectMembers(Aq1sOtaModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Names the target field by package, class and field. It must match the real field if that field
   * is renamed or moved.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sOtaModel.mGson")
  public static void injectMGson(Aq1sOtaModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq1s.model.Aq1sOtaModel.mApplication")
  public static void injectMApplication(Aq1sOtaModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
