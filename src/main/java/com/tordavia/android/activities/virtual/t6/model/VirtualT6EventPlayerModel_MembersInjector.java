/*
 * Fills the two injected fields of an existing event player model. It can do this all at once
 * through injectMembers, or one field at a time through the static setters, which the factory also
 * calls.
 */
package com.tordavia.android.activities.virtual.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VirtualT6EventPlayerModel_MembersInjector implements MembersInjector<VirtualT6EventPlayerModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualT6EventPlayerModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VirtualT6EventPlayerModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new VirtualT6EventPlayerModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(VirtualT6EventPlayerModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the field directly, which works because mGson is public. The annotation names the
   * exact field that this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.model.VirtualT6EventPlayerModel.mGson")
  public static void injectMGson(VirtualT6EventPlayerModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.model.VirtualT6EventPlayerModel.mApplication")
  public static void injectMApplication(
      VirtualT6EventPlayerModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
