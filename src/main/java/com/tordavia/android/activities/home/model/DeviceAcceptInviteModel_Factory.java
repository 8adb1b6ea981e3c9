/*
 * Produces DeviceAcceptInviteModel instances for Dagger. It constructs the model with an
 * IRepositoryManager and then assigns the Gson and Application fields through the static setters
 * of DeviceAcceptInviteModel_MembersInjector. The three providers are stored at creation and read
 * on every get() call, so each call yields a separate model object. newInstance performs
 * construction alone and leaves both injected fields null.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceAcceptInviteModel_Factory implements
        Factory<DeviceAcceptInviteModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DeviceAcceptInviteModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public DeviceAcceptInviteModel get() {
    // The repository manager provider is read first because it is a constructor argument. The Gson
    // and Application values are requested only once an instance exists to receive them.
    DeviceAcceptInviteModel instance = newInstance(repositoryManagerProvider.get());
    DeviceAcceptInviteModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    DeviceAcceptInviteModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static DeviceAcceptInviteModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new DeviceAcceptInviteModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static DeviceAcceptInviteModel newInstance(IRepositoryManager repositoryManager) {
    return new DeviceAcceptInviteModel(repositoryManager);
  }
}
