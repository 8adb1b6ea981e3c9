/*
 * Creates ScalesCalibrationModel in two steps. The constructor runs through newInstance with only
 * the repository manager, and then the Gson and Application fields are set through
 * ScalesCalibrationModel_MembersInjector. get performs both steps, so its result is complete,
 * while newInstance alone leaves those fields null. create wraps the three providers in a new
 * factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScalesCalibrationModel_Factory implements Factory<ScalesCalibrationModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ScalesCalibrationModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ScalesCalibrationModel get() {
    // Each provider's get is called once per factory get, in the order repository manager, Gson,
    // Application. The model only becomes complete after the next two lines.
    ScalesCalibrationModel instance = newInstance(repositoryManagerProvider.get());
    ScalesCalibrationModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ScalesCalibrationModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ScalesCalibrationModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ScalesCalibrationModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor only, so both field-injected values remain null here.
   */
  public static ScalesCalibrationModel newInstance(IRepositoryManager repositoryManager) {
    return new ScalesCalibrationModel(repositoryManager);
  }
}
