/*
 * Builds FamilyAddDeviceModel for Dagger in two steps: the constructor receives the repository
 * manager, then the Gson and Application fields are set through the members injector's static
 * setters. The providers are stored at creation and read again on every get, so each call yields a
 * fresh model.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyAddDeviceModel_Factory implements Factory<FamilyAddDeviceModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyAddDeviceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FamilyAddDeviceModel get() {
    // Construction must come first because the field setters need an instance; the fields stay
    // null until the next two lines run.
    FamilyAddDeviceModel instance = newInstance(repositoryManagerProvider.get());
    FamilyAddDeviceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FamilyAddDeviceModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FamilyAddDeviceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyAddDeviceModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructs without field injection, so mGson and mApplication remain null on the result.
   */
  public static FamilyAddDeviceModel newInstance(IRepositoryManager repositoryManager) {
    return new FamilyAddDeviceModel(repositoryManager);
  }
}
