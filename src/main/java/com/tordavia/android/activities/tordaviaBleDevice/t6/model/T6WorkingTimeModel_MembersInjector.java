/*
 * Writes the Gson and Application dependencies into the public fields of a T6WorkingTimeModel that
 * has already been constructed. An injector made by create holds one provider per field, and
 * injectMembers reads both and passes the values to the two static setters.
 * T6WorkingTimeModel_Factory calls those setters directly, so a model is fully set up only after
 * both the constructor and the setters have run.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6WorkingTimeModel_MembersInjector implements MembersInjector<T6WorkingTimeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6WorkingTimeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6WorkingTimeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6WorkingTimeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6WorkingTimeModel instance) {
    // The setters do no null check, so a provider that returns null leaves that field null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6WorkingTimeModel.mGson")
  public static void injectMGson(T6WorkingTimeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6WorkingTimeModel.mApplication")
  public static void injectMApplication(T6WorkingTimeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
