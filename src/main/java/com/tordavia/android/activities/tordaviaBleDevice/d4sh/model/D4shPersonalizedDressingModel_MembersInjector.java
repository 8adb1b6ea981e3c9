/*
 * Injects mGson and mApplication into an existing D4shPersonalizedDressingModel. injectMembers
 * takes one value from each stored provider and hands it to the matching static setter. The
 * model's factory uses the same setters, so both routes fill the fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shPersonalizedDressingModel_MembersInjector implements MembersInjector<D4shPersonalizedDressingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shPersonalizedDressingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shPersonalizedDressingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new D4shPersonalizedDressingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shPersonalizedDressingModel instance) {
    // Each call takes a value from the providers again. Whether that value is reused or new is
    // decided by the providers, not here.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shPersonalizedDressingModel.mGson")
  public static void injectMGson(D4shPersonalizedDressingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Plain assignment with no null check, so passing null clears the field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shPersonalizedDressingModel.mApplication")
  public static void injectMApplication(D4shPersonalizedDressingModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
