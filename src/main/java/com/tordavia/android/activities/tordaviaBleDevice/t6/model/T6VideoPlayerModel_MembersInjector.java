/*
 * Assigns Gson and Application to an existing T6VideoPlayerModel. injectMembers() reads each
 * provider once and forwards the values to injectMGson() and injectMApplication(), which are the
 * same static setters T6VideoPlayerModel_Factory uses after construction. Each setter is a bare
 * field assignment, so a null from a provider lands in the field unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class T6VideoPlayerModel_MembersInjector implements MembersInjector<T6VideoPlayerModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6VideoPlayerModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6VideoPlayerModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6VideoPlayerModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6VideoPlayerModel instance) {
    // The two writes touch separate fields and read nothing back, so swapping their order would
    // not change the resulting model.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6VideoPlayerModel.mGson")
  public static void injectMGson(T6VideoPlayerModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6VideoPlayerModel.mApplication")
  public static void injectMApplication(T6VideoPlayerModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
