/*
 * Fills mGson and mApplication on an existing T6CalibrateLitterOneModel from two Dagger providers.
 * The factory's get() reuses the static setters right after construction, and injectMembers covers
 * instances created elsewhere.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6CalibrateLitterOneModel_MembersInjector implements MembersInjector<T6CalibrateLitterOneModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  /**
   * Stores the providers without calling them, so no Gson or Application is resolved until
   * injection actually happens.
   */
  public T6CalibrateLitterOneModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6CalibrateLitterOneModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6CalibrateLitterOneModel_MembersInjector(mGsonProvider, mApplicationProvider);}

    @Override
    public void injectMembers(T6CalibrateLitterOneModel instance) {injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());}

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6CalibrateLitterOneModel.mGson")
    public static void injectMGson(T6CalibrateLitterOneModel instance, Gson mGson) {
      instance.mGson = mGson;}

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6CalibrateLitterOneModel.mApplication")
    public static void injectMApplication(T6CalibrateLitterOneModel instance, Application mApplication) {
      instance.mApplication = mApplication;}}
