/*
 * Produces BleDeviceBindInstallationInstructionsModel instances. It calls the one-argument
 * constructor with the repository manager and then sets the Gson and Application fields using the
 * static setters of the matching members injector. The three providers are stored at creation and
 * queried anew on every get(), so this factory adds no caching of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleDeviceBindInstallationInstructionsModel_Factory implements Factory<BleDeviceBindInstallationInstructionsModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public BleDeviceBindInstallationInstructionsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BleDeviceBindInstallationInstructionsModel get() {
    // Construction must precede the field writes because the setters need an existing instance.
    // Until the two following lines run, the model's Gson and Application are null.
    BleDeviceBindInstallationInstructionsModel instance = newInstance(repositoryManagerProvider.get());
    BleDeviceBindInstallationInstructionsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BleDeviceBindInstallationInstructionsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the three providers. It does no work until get() is called.
   */
  public static BleDeviceBindInstallationInstructionsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BleDeviceBindInstallationInstructionsModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor-only path: it skips the Gson and Application fields, leaving them null.
   */
  public static BleDeviceBindInstallationInstructionsModel newInstance(
      IRepositoryManager repositoryManager) {
    return new BleDeviceBindInstallationInstructionsModel(repositoryManager);
  }
}
