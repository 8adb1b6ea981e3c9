/*
 * Fills the two public injected fields of an existing VirtualD4shVideoRecordModel. injectMembers
 * takes one value from each provider and hands it to the static setters, and
 * VirtualD4shVideoRecordModel_Factory uses the same setters right after construction. The setters
 * assign without checks, so a null from a provider is stored as is.
 */
package com.tordavia.android.activities.virtual.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VirtualD4shVideoRecordModel_MembersInjector implements MembersInjector<VirtualD4shVideoRecordModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualD4shVideoRecordModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VirtualD4shVideoRecordModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VirtualD4shVideoRecordModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(VirtualD4shVideoRecordModel instance) {
    // Calling this again on the same instance overwrites both fields with fresh provider values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.d4sh.model.VirtualD4shVideoRecordModel.mGson")
  public static void injectMGson(VirtualD4shVideoRecordModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.d4sh.model.VirtualD4shVideoRecordModel.mApplication")
  public static void injectMApplication(VirtualD4shVideoRecordModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
