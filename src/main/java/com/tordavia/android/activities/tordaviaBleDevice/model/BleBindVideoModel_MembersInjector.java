/*
 * Fills the mGson and mApplication fields of a BleBindVideoModel that has already been
 * constructed. injectMembers pulls one value from each provider and applies it. The two static
 * setters take ready values instead, so the model factory can call them directly without holding
 * an injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleBindVideoModel_MembersInjector implements MembersInjector<BleBindVideoModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleBindVideoModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleBindVideoModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleBindVideoModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(BleBindVideoModel instance) {
    // Gson is written before Application. Neither setter checks for null, so a provider that
    // returns null leaves that field null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleBindVideoModel.mGson")
  public static void injectMGson(BleBindVideoModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * The annotation records which model field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleBindVideoModel.mApplication")
  public static void injectMApplication(BleBindVideoModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
