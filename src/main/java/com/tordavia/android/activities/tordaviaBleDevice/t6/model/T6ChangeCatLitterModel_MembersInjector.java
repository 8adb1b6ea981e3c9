/*
 * Assigns the Gson and Application fields of an existing T6ChangeCatLitterModel from two Dagger
 * providers. injectMembers is the per-instance entry, and the static setters are shared with the
 * model factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6ChangeCatLitterModel_MembersInjector implements MembersInjector<T6ChangeCatLitterModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  /**
   * Holds the providers as given, and no values are requested until injection runs.
   */
  public T6ChangeCatLitterModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6ChangeCatLitterModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6ChangeCatLitterModel_MembersInjector(mGsonProvider, mApplicationProvider);}

    @Override
    public void injectMembers(T6ChangeCatLitterModel instance) {injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());}

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6ChangeCatLitterModel.mGson")
    public static void injectMGson(T6ChangeCatLitterModel instance, Gson mGson) {
      instance.mGson = mGson;}

    @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6ChangeCatLitterModel.mApplication")
    public static void injectMApplication(T6ChangeCatLitterModel instance, Application mApplication) {
      instance.mApplication = mApplication;}}
