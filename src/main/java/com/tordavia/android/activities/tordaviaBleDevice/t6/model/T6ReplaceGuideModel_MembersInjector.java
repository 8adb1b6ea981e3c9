/*
 * Fills the two injected fields of a T6ReplaceGuideModel that already exists. injectMembers takes
 * one value from each provider per call and hands it to the static setters. The matching factory
 * also calls those setters directly after construction. The setters write the fields by plain
 * assignment, so those fields must stay reachable from this class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6ReplaceGuideModel_MembersInjector
    implements MembersInjector<T6ReplaceGuideModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6ReplaceGuideModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6ReplaceGuideModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T6ReplaceGuideModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6ReplaceGuideModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the field this setter writes. A null argument is stored as is, with no
   * check, and any earlier value is overwritten.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6ReplaceGuideModel.mGson")
  public static void injectMGson(T6ReplaceGuideModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6ReplaceGuideModel.mApplication")
  public static void injectMApplication(T6ReplaceGuideModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
