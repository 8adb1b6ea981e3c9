/*
 * Completes a built T6HomeModeEditModel by writing its two injected fields. injectMembers fetches
 * one Gson and one Application per call from the stored providers and delegates to the static
 * setters, Gson first. The factory uses those setters directly after construction, so both routes
 * leave the model in the same state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6HomeModeEditModel_MembersInjector implements MembersInjector<T6HomeModeEditModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6HomeModeEditModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6HomeModeEditModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6HomeModeEditModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6HomeModeEditModel instance) {
    injectMGson(instance, mGsonProvider.get());
    // Calling injectMembers again swaps in whatever the providers return now and discards the
    // earlier values.
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6HomeModeEditModel.mGson")
  public static void injectMGson(T6HomeModeEditModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6HomeModeEditModel.mApplication")
  public static void injectMApplication(T6HomeModeEditModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
