/*
 * Sets the Gson and Application fields on an existing BleConnectGuideOneModel. injectMembers
 * fetches one value from each stored provider and routes it through a static setter. The factory
 * calls the same setters directly after constructing the model, so the fields are written in one
 * place only.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BleConnectGuideOneModel_MembersInjector
    implements MembersInjector<BleConnectGuideOneModel> {
  /**
   * Queried on every injectMembers call, not once at construction.
   */
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleConnectGuideOneModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BleConnectGuideOneModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BleConnectGuideOneModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is stored first, then Application; a null from either provider is stored as is.
   */
  @Override
  public void injectMembers(BleConnectGuideOneModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records which field this setter assigns.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleConnectGuideOneModel.mGson")
  public static void injectMGson(BleConnectGuideOneModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.BleConnectGuideOneModel.mApplication")
  public static void injectMApplication(
      BleConnectGuideOneModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
