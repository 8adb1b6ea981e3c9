/*
 * Writes mGson and mApplication into an existing T6CalibrateLitterTwoModel from two Dagger
 * providers. injectMembers fetches one value from each provider and hands it to the static
 * setters. The model factory also calls those setters directly after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6CalibrateLitterTwoModel_MembersInjector implements MembersInjector<T6CalibrateLitterTwoModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  /**
   * Keeps the providers unresolved until injectMembers runs, so building the injector has no side
   * effects.
   */
  public T6CalibrateLitterTwoModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6CalibrateLitterTwoModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6CalibrateLitterTwoModel_MembersInjector(mGsonProvider, mApplicationProvider);}

    @Override
    public void injectMembers(T6CalibrateLitterTwoModel instance) {injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());}

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6CalibrateLitterTwoModel.mGson")
    public static void injectMGson(T6CalibrateLitterTwoModel instance, Gson mGson) {
      instance.mGson = mGson;}

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6CalibrateLitterTwoModel.mApplication")
    public static void injectMApplication(T6CalibrateLitterTwoModel instance, Application mApplication) {
      instance.mApplication = mApplication;}}
