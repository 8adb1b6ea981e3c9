/*
 * Fills the public mGson and mApplication fields of an EditDeviceFeedPlanModel after its
 * constructor has run. The constructor and create only keep the two providers. injectMembers takes
 * one value from each provider and passes it to the static setters, which
 * EditDeviceFeedPlanModel_Factory also calls directly while building a model.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EditDeviceFeedPlanModel_MembersInjector implements MembersInjector<EditDeviceFeedPlanModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public EditDeviceFeedPlanModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<EditDeviceFeedPlanModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new EditDeviceFeedPlanModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(EditDeviceFeedPlanModel instance) {
    // Gson is injected before Application. Each call reads both providers again, so injecting one
    // model twice can replace the stored objects.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.EditDeviceFeedPlanModel.mGson")
  public static void injectMGson(EditDeviceFeedPlanModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.EditDeviceFeedPlanModel.mApplication")
  public static void injectMApplication(EditDeviceFeedPlanModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
