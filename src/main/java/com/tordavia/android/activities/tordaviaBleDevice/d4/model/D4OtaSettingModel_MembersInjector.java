/*
 * Writes D4OtaSettingModel's two @Inject fields. injectMembers takes a value from each provider
 * and passes it to the static helpers. D4OtaSettingModel_Factory calls those same helpers right
 * after it constructs the model, so both routes set the fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4OtaSettingModel_MembersInjector implements MembersInjector<D4OtaSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4OtaSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4OtaSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4OtaSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4OtaSettingModel instance) {
    // The providers are queried on every call, and Gson is set before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The recorded signature must match D4OtaSettingModel's field name and its class path.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4OtaSettingModel.mGson")
  public static void injectMGson(D4OtaSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4OtaSettingModel.mApplication")
  public static void injectMApplication(D4OtaSettingModel instance, Application mApplication) {
    // Plain field assignment, which requires the field to stay visible outside the model.
    instance.mApplication = mApplication;
  }
}
