/*
 * Fills the two injectable fields of an already constructed T4DeviceLanguageModel, a Gson and an
 * Application, from providers captured when the injector is built. A caller gets the injector
 * through create, then passes each target to injectMembers. That method pulls one value from each
 * provider and hands it to the matching static setter, which writes the field directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T4DeviceLanguageModel_MembersInjector implements MembersInjector<T4DeviceLanguageModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T4DeviceLanguageModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T4DeviceLanguageModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T4DeviceLanguageModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T4DeviceLanguageModel instance) {
    // The providers are queried again on every call and nothing is cached here, so whether
    // repeated injections share objects depends entirely on the providers passed in.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4DeviceLanguageModel.mGson")
  public static void injectMGson(T4DeviceLanguageModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4DeviceLanguageModel.mApplication")
  public static void injectMApplication(T4DeviceLanguageModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
