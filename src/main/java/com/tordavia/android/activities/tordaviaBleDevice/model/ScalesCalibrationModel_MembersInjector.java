/*
 * Sets the Gson and Application fields of an already constructed ScalesCalibrationModel from two
 * providers. injectMembers pulls one value from each provider per call and hands them to the two
 * static setters. Other code can also call those setters directly with values it already holds.
 * The providers are stored once at construction and never reassigned.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ScalesCalibrationModel_MembersInjector implements MembersInjector<ScalesCalibrationModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ScalesCalibrationModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Wraps the two providers; neither is read until injectMembers runs.
   */
  public static MembersInjector<ScalesCalibrationModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ScalesCalibrationModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ScalesCalibrationModel instance) {
    // Each provider's get() runs on every injection, and mGson is assigned before mApplication.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the fully qualified field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.ScalesCalibrationModel.mGson")
  public static void injectMGson(ScalesCalibrationModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.ScalesCalibrationModel.mApplication")
  public static void injectMApplication(ScalesCalibrationModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
