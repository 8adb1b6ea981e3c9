/*
 * Assigns VirtualCTW3HomeModel's two injectable fields from their providers. injectMembers sets
 * both, calling each provider's get() every time it runs. The static helpers each set one field
 * and are also called by VirtualCTW3HomeModel_Factory.get().
 */
package com.tordavia.android.activities.virtual.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VirtualCTW3HomeModel_MembersInjector implements MembersInjector<VirtualCTW3HomeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualCTW3HomeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VirtualCTW3HomeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VirtualCTW3HomeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(VirtualCTW3HomeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the fully qualified field this helper writes, so it must stay in step
   * with the field's name in VirtualCTW3HomeModel.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.ctw3.model.VirtualCTW3HomeModel.mGson")
  public static void injectMGson(VirtualCTW3HomeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.ctw3.model.VirtualCTW3HomeModel.mApplication")
  public static void injectMApplication(VirtualCTW3HomeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
