/*
 * Writes the injected Gson and Application fields of an existing T6ConsumablesModel. injectMembers
 * sets both from the stored providers. The static setters each assign one field and are also used
 * by T6ConsumablesModel_Factory, which keeps field assignment in one place for both paths.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6ConsumablesModel_MembersInjector implements MembersInjector<T6ConsumablesModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6ConsumablesModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6ConsumablesModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T6ConsumablesModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Sets Gson before Application, calling each provider once per invocation.
   */
  @Override
  public void injectMembers(T6ConsumablesModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation string identifies the target field by class and name and must stay in step with
   * T6ConsumablesModel.mGson.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6ConsumablesModel.mGson")
  public static void injectMGson(T6ConsumablesModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Plain assignment to the public field with no null check; a null from the provider is stored as
   * is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6ConsumablesModel.mApplication")
  public static void injectMApplication(T6ConsumablesModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
