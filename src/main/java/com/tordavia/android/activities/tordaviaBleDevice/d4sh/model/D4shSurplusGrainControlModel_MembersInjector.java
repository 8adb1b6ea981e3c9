/*
 * Assigns a Gson and an Application to the public fields of an existing
 * D4shSurplusGrainControlModel. injectMembers reads one value from each held provider and passes
 * it to the static setters. The factory calls those same setters after constructing a model, so
 * both routes fill the fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shSurplusGrainControlModel_MembersInjector implements MembersInjector<D4shSurplusGrainControlModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;


  public D4shSurplusGrainControlModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each call wraps the given providers in a new injector.
   */
  public static MembersInjector<D4shSurplusGrainControlModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
      return new D4shSurplusGrainControlModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shSurplusGrainControlModel instance) {
    // Gson is set first, then Application. The setters store whatever the providers return, null
    // included, and overwrite any earlier values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSurplusGrainControlModel.mGson")
  public static void injectMGson(D4shSurplusGrainControlModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSurplusGrainControlModel.mApplication")
  public static void injectMApplication(D4shSurplusGrainControlModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
