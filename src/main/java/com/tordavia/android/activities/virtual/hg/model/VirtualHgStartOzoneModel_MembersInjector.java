/*
 * Sets the two injectable fields of an existing VirtualHgStartOzoneModel. It does this either from
 * stored providers through injectMembers, or from given values through the static helpers that the
 * factory calls directly.
 */
package com.tordavia.android.activities.virtual.hg.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VirtualHgStartOzoneModel_MembersInjector implements MembersInjector<VirtualHgStartOzoneModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualHgStartOzoneModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VirtualHgStartOzoneModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VirtualHgStartOzoneModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  // Reads each provider on every call and overwrites whatever the fields held, Gson first and then
  // Application.
  @Override
  public void injectMembers(VirtualHgStartOzoneModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation records the fully qualified field this helper writes; the plain assignment
  // works because that field is public.
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.hg.model.VirtualHgStartOzoneModel.mGson")
  public static void injectMGson(VirtualHgStartOzoneModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  // Works the same as injectMGson for the Application field; a null argument is stored as is.
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.hg.model.VirtualHgStartOzoneModel.mApplication")
  public static void injectMApplication(VirtualHgStartOzoneModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
