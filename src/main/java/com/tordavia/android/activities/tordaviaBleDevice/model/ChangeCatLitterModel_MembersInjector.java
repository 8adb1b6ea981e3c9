/*
 * Fills the Gson and Application fields of a ChangeCatLitterModel after construction. It works
 * either as an injector object pulling values from its two providers or through static setters
 * that the model's factory calls directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChangeCatLitterModel_MembersInjector implements MembersInjector<ChangeCatLitterModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ChangeCatLitterModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static MembersInjector<ChangeCatLitterModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChangeCatLitterModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Sets Gson before Application, reading fresh values each time and overwriting the fields.
   */
  @Override
  public void injectMembers(ChangeCatLitterModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct assignment to the public field with no null check.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.ChangeCatLitterModel.mGson")
  public static void injectMGson(ChangeCatLitterModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.ChangeCatLitterModel.mApplication")
  public static void injectMApplication(ChangeCatLitterModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
