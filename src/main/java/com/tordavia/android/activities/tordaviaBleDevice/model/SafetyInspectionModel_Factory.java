/*
 * Produces SafetyInspectionModel objects. newInstance runs the constructor with the repository
 * manager, and get then sets the Gson and Application fields through
 * SafetyInspectionModel_MembersInjector's static setters before returning. create wraps three
 * providers in a new factory and builds nothing until get is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafetyInspectionModel_Factory implements Factory<SafetyInspectionModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public SafetyInspectionModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public SafetyInspectionModel get() {
    // The instance is incomplete here. Both inject calls below must run before it is returned, or
    // mGson and mApplication stay null.
    SafetyInspectionModel instance = newInstance(repositoryManagerProvider.get());
    SafetyInspectionModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    SafetyInspectionModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static SafetyInspectionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new SafetyInspectionModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor without injecting fields, so both fields stay null until a setter runs.
   */
  public static SafetyInspectionModel newInstance(IRepositoryManager repositoryManager) {
    return new SafetyInspectionModel(repositoryManager);
  }
}
