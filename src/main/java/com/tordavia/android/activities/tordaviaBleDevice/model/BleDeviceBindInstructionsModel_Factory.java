/*
 * Supplies BleDeviceBindInstructionsModel to Dagger. get() builds the model with its repository
 * manager and then fills the Gson and Application fields via the members injector's static
 * setters. Providers are kept as given and called again on every get(), so reuse of instances is
 * decided by those providers, not here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceBindInstructionsModel_Factory implements Factory<BleDeviceBindInstructionsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindInstructionsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleDeviceBindInstructionsModel get() {
    // The instance has to exist before the setters below can write its fields. Inside the
    // constructor both fields are therefore still null.
    BleDeviceBindInstructionsModel instance = newInstance(repositoryManagerProvider.get());
    BleDeviceBindInstructionsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleDeviceBindInstructionsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static BleDeviceBindInstructionsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindInstructionsModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model through its constructor alone. Gson and Application are not set here.
   */
  public static BleDeviceBindInstructionsModel newInstance(IRepositoryManager repositoryManager) {
    return new BleDeviceBindInstructionsModel(repositoryManager);
  }
}
