/*
 * Sets the two injected fields of VirtualD4shHomeModel on an existing instance. injectMembers
 * reads one value from each provider and passes it to the static setters, which
 * VirtualD4shHomeModel_Factory also calls directly right after construction. The setters write the
 * public fields without checks, so a null from a provider becomes a null field.
 */
package com.tordavia.android.activities.virtual.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VirtualD4shHomeModel_MembersInjector implements MembersInjector<VirtualD4shHomeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualD4shHomeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VirtualD4shHomeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VirtualD4shHomeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(VirtualD4shHomeModel instance) {
    // Gson is set before Application, but neither setter reads the other field, so the order has
    // no effect.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.d4sh.model.VirtualD4shHomeModel.mGson")
  public static void injectMGson(VirtualD4shHomeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.d4sh.model.VirtualD4shHomeModel.mApplication")
  public static void injectMApplication(VirtualD4shHomeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
