/*
 * Fills the two public injected fields of an existing T3HomeModel from providers. injectMembers
 * sets both fields at once, and T3HomeModel_Factory calls the static per-field setters directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T3HomeModel_MembersInjector implements MembersInjector<T3HomeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3HomeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T3HomeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T3HomeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Asks each provider for a value and assigns mGson before mApplication; calling it again
   * replaces both with fresh provider values.
   */
  @Override
  public void injectMembers(T3HomeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the public field directly; the annotation string names the field this setter targets.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3HomeModel.mGson")
  public static void injectMGson(T3HomeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Same as injectMGson, but for the Application field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3HomeModel.mApplication")
  public static void injectMApplication(T3HomeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
