/*
 * Sets the two injected fields on a T6EventPlayerModel after it has been constructed.
 * injectMembers pulls one Gson and one Application from the stored providers and writes them
 * through injectMGson and injectMApplication, in that order. The factory calls the same static
 * setters directly, so a change to either field's name or type must be made in the setter, the
 * annotation string and the model together.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6EventPlayerModel_MembersInjector implements MembersInjector<T6EventPlayerModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6EventPlayerModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6EventPlayerModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6EventPlayerModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6EventPlayerModel instance) {
    // Every call fetches new provider values, so injecting twice replaces what the first call set.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6EventPlayerModel.mGson")
  public static void injectMGson(T6EventPlayerModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6EventPlayerModel.mApplication")
  public static void injectMApplication(T6EventPlayerModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
