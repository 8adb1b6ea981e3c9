/*
 * Sets the public mGson and mApplication fields of an EditWfiInfoModel after construction. The
 * constructor and create only store the two providers. injectMembers takes one value from each
 * provider and passes it to the static setters, and EditWfiInfoModel_Factory calls those setters
 * directly when it builds a model.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EditWfiInfoModel_MembersInjector implements MembersInjector<EditWfiInfoModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public EditWfiInfoModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<EditWfiInfoModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new EditWfiInfoModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(EditWfiInfoModel instance) {
    // Gson first, then Application. Both providers are asked again on every call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.EditWfiInfoModel.mGson")
  public static void injectMGson(EditWfiInfoModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.model.EditWfiInfoModel.mApplication")
  public static void injectMApplication(EditWfiInfoModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
