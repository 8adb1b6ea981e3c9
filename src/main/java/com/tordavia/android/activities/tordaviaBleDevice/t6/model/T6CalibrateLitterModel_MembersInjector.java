/*
 * Sets the two injected fields of a T6CalibrateLitterModel, its Gson and its Application, on an
 * object that already exists. injectMembers pulls one value from each provider and passes it to
 * the static setters. Other code can call those setters directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Holds only the providers. Each call to injectMembers asks them again, so the providers' own
 * scoping decides whether instances are shared.
 */
public final class T6CalibrateLitterModel_MembersInjector implements MembersInjector<T6CalibrateLitterModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6CalibrateLitterModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6CalibrateLitterModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6CalibrateLitterModel_MembersInjector(mGsonProvider, mApplicationProvider);}

    @Override
    public void injectMembers(T6CalibrateLitterModel instance) {injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());}

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6CalibrateLitterModel.mGson")
    public static void injectMGson(T6CalibrateLitterModel instance, Gson mGson) {
      instance.mGson = mGson;}

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6CalibrateLitterModel.mApplication")
    public static void injectMApplication(T6CalibrateLitterModel instance, Application mApplication) {
      instance.mApplication = mApplication;}}
