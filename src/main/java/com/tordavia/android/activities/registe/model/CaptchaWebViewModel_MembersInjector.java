/*
 * Sets the Gson and Application fields on a CaptchaWebViewModel that already exists. It takes
 * values either from two stored providers via injectMembers or from explicit arguments via the
 * static setters that CaptchaWebViewModel_Factory uses. Running it again overwrites both fields,
 * and nulls are accepted as is.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CaptchaWebViewModel_MembersInjector implements MembersInjector<CaptchaWebViewModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CaptchaWebViewModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CaptchaWebViewModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CaptchaWebViewModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CaptchaWebViewModel instance) {
    // Calls each provider once, writing the Gson field before the Application field.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.CaptchaWebViewModel.mGson")
  public static void injectMGson(CaptchaWebViewModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.model.CaptchaWebViewModel.mApplication")
  public static void injectMApplication(CaptchaWebViewModel instance, Application mApplication) {
    // Direct field write that depends on mApplication not being private on the model.
    instance.mApplication = mApplication;
  }
}
