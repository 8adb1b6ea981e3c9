/*
 * Builds EditDeviceFeedPlanModel in two steps. First, newInstance runs the constructor with the
 * repository manager. Then get() fills the Gson and Application fields through the static setters
 * of EditDeviceFeedPlanModel_MembersInjector. The constructor and create only store the three
 * providers, and each get() reads every provider once.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditDeviceFeedPlanModel_Factory implements Factory<EditDeviceFeedPlanModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public EditDeviceFeedPlanModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public EditDeviceFeedPlanModel get() {
    EditDeviceFeedPlanModel instance = newInstance(repositoryManagerProvider.get());
    // Field injection has to follow construction. Until these two lines run, the new model's mGson
    // and mApplication are null, and newInstance alone returns a model with neither set.
    EditDeviceFeedPlanModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    EditDeviceFeedPlanModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static EditDeviceFeedPlanModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new EditDeviceFeedPlanModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static EditDeviceFeedPlanModel newInstance(IRepositoryManager repositoryManager) {
    return new EditDeviceFeedPlanModel(repositoryManager);
  }
}
