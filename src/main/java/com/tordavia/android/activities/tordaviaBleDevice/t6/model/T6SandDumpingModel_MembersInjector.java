/*
 * Injects Gson and Application into a T6SandDumpingModel that already exists. injectMembers draws
 * one value from each provider and passes it to a static setter. T6SandDumpingModel_Factory calls
 * the same setters right after it constructs the model, so both paths write the fields the same
 * way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6SandDumpingModel_MembersInjector
    implements MembersInjector<T6SandDumpingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6SandDumpingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6SandDumpingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T6SandDumpingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6SandDumpingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * This is plain field assignment, so any earlier value is overwritten. The annotation tells
   * Dagger which field this method targets.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SandDumpingModel.mGson")
  public static void injectMGson(T6SandDumpingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SandDumpingModel.mApplication")
  public static void injectMApplication(T6SandDumpingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
