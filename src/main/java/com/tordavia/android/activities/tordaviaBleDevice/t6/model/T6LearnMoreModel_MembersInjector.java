/*
 * Sets the Gson and Application fields on an existing T6LearnMoreModel. injectMembers reads one
 * value from each stored provider and hands it to a static setter. The model's factory uses the
 * same setters after construction, so any change to a field's name or type has to be made in both
 * places.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6LearnMoreModel_MembersInjector implements MembersInjector<T6LearnMoreModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6LearnMoreModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6LearnMoreModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6LearnMoreModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6LearnMoreModel instance) {
    // Each call gets new values from the providers; Gson is assigned first.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // Records which model field this setter writes; it must match the field's name exactly.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6LearnMoreModel.mGson")
  public static void injectMGson(T6LearnMoreModel instance, Gson mGson) {
    // Assigns straight into the public field, storing null if null is passed.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6LearnMoreModel.mApplication")
  public static void injectMApplication(T6LearnMoreModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
