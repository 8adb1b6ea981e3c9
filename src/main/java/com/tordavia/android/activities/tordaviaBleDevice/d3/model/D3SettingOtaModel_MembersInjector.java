/*
 * Sets the two field-injected members, mGson and mApplication, on a D3SettingOtaModel that already
 * exists. injectMembers pulls one value from each provider and hands it to the matching static
 * helper. The model's factory calls those same helpers directly, so both paths fill the fields the
 * same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D3SettingOtaModel_MembersInjector implements MembersInjector<D3SettingOtaModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D3SettingOtaModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D3SettingOtaModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D3SettingOtaModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D3SettingOtaModel instance) {
    // Each call takes a new value from the provider, so injecting two models may give them
    // different Gson instances unless the binding is scoped.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3SettingOtaModel.mGson")
  public static void injectMGson(D3SettingOtaModel instance, Gson mGson) {
    // Writes the field directly, so the model's mGson must stay non-private and visible from this
    // package.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3SettingOtaModel.mApplication")
  public static void injectMApplication(D3SettingOtaModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
