/*
 * Builds AddDeviceModel instances for Dagger in two steps. get() first constructs the model with
 * an IRepositoryManager from its provider. It then writes the Gson and Application fields through
 * the static setters of AddDeviceModel_MembersInjector. Every call reads all three providers again
 * and constructs a new model object.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddDeviceModel_Factory implements Factory<AddDeviceModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AddDeviceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AddDeviceModel get() {
    // Construction has to come first because the field setters need an existing instance. Until
    // those setters run, mGson and mApplication are still null, and a model built with newInstance
    // alone keeps them null.
    AddDeviceModel instance = newInstance(repositoryManagerProvider.get());
    AddDeviceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AddDeviceModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AddDeviceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AddDeviceModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static AddDeviceModel newInstance(IRepositoryManager repositoryManager) {
    return new AddDeviceModel(repositoryManager);
  }
}
