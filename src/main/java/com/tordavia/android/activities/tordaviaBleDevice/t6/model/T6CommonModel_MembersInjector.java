/*
 * Fills the two injectable fields of an existing T6CommonModel from stored providers.
 * injectMembers sets both in one call. The static setters write a single field each and are also
 * called directly by T6CommonModel_Factory, so a field added to the model needs a matching setter
 * here and a call in both places.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6CommonModel_MembersInjector implements MembersInjector<T6CommonModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6CommonModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6CommonModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T6CommonModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Sets Gson first, then Application, taking a fresh get from each provider on every call.
   */
  @Override
  public void injectMembers(T6CommonModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation string names the field this setter writes, by class and field name, so it must
   * match T6CommonModel.mGson if that field is renamed or moved.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6CommonModel.mGson")
  public static void injectMGson(T6CommonModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Assigns the value straight to the public field, with no null check, so a null from the
   * provider is stored as is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6CommonModel.mApplication")
  public static void injectMApplication(T6CommonModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
