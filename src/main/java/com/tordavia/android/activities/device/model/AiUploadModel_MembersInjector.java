/*
 * Sets the Gson and Application fields on an AiUploadModel that has already been constructed.
 * injectMembers pulls fresh values from the stored providers and delegates to the static setters.
 * AiUploadModel_Factory calls those same static setters with values it obtains itself, so both
 * routes end in identical field writes.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AiUploadModel_MembersInjector implements MembersInjector<AiUploadModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AiUploadModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AiUploadModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AiUploadModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AiUploadModel instance) {
    // The two assignments are independent, so swapping their order would not change the result.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the field directly, which requires mGson to stay accessible from this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.device.model.AiUploadModel.mGson")
  public static void injectMGson(AiUploadModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Same direct write for mApplication, with the same accessibility requirement.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.device.model.AiUploadModel.mApplication")
  public static void injectMApplication(AiUploadModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
