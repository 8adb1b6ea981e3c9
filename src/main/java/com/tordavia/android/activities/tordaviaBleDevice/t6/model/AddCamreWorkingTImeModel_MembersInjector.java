/*
 * Writes the Gson and Application values into the public fields of an existing
 * AddCamreWorkingTImeModel. injectMembers pulls one value from each provider and delegates to the
 * two static methods. The factory calls those same static methods directly, so both paths share
 * the same field assignments.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AddCamreWorkingTImeModel_MembersInjector implements MembersInjector<AddCamreWorkingTImeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AddCamreWorkingTImeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AddCamreWorkingTImeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AddCamreWorkingTImeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AddCamreWorkingTImeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field this method assigns; if that field is renamed in the
   * model, this string and the assignment must change together.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.AddCamreWorkingTImeModel.mGson")
  public static void injectMGson(AddCamreWorkingTImeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.AddCamreWorkingTImeModel.mApplication")
  public static void injectMApplication(AddCamreWorkingTImeModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
