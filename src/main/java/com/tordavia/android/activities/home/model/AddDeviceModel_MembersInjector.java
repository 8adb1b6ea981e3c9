/*
 * Assigns AddDeviceModel's two injectable fields, mGson and mApplication. injectMembers pulls one
 * value from each provider and writes it onto an existing instance. AddDeviceModel_Factory also
 * calls the static setters injectMGson and injectMApplication directly, passing values it has
 * already obtained.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AddDeviceModel_MembersInjector implements MembersInjector<AddDeviceModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AddDeviceModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AddDeviceModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AddDeviceModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AddDeviceModel instance) {
    // Gson is written before Application, but neither setter reads the other field, so the order
    // carries no dependency.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The field is assigned directly from this class, which works because AddDeviceModel declares
   * mGson public.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.model.AddDeviceModel.mGson")
  public static void injectMGson(AddDeviceModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.model.AddDeviceModel.mApplication")
  public static void injectMApplication(AddDeviceModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
