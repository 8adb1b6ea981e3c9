/*
 * Fills the two field-injected members of a CleanEventTimePointModel that must already be
 * constructed. This is done through injectMembers or through the static setters the Factory calls;
 * the constructor and create() only store the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CleanEventTimePointModel_MembersInjector implements MembersInjector<CleanEventTimePointModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CleanEventTimePointModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CleanEventTimePointModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CleanEventTimePointModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CleanEventTimePointModel instance) {
    // A fresh value is requested from each provider on every call; whether the same Gson or
    // Application comes back depends on how those providers were bound.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.CleanEventTimePointModel.mGson")
  public static void injectMGson(CleanEventTimePointModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * The annotation names the field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.CleanEventTimePointModel.mApplication")
  public static void injectMApplication(CleanEventTimePointModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
