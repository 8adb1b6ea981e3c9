/*
 * Creates T6CalibrateLitterTwoModel for Dagger. It calls the constructor with the repository
 * manager, then sets Gson and Application through the members injector's static setters. create()
 * only stores providers, and get() resolves them, with each call producing a new model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class T6CalibrateLitterTwoModel_Factory implements Factory<T6CalibrateLitterTwoModel> {
  /**
   * Supplies the repository manager that the model's Retrofit calls depend on. It is read once per
   * get() call.
   */
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6CalibrateLitterTwoModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6CalibrateLitterTwoModel get() {
    // Construction comes before field injection, so the network methods can rely on
    // mRepositoryManager, but the constructor cannot rely on the injected fields.
    T6CalibrateLitterTwoModel instance = newInstance(repositoryManagerProvider.get());
    // Calls the same setters that injectMembers uses, so the field order is the same on both
    // paths.
    T6CalibrateLitterTwoModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6CalibrateLitterTwoModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;}

  public static T6CalibrateLitterTwoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6CalibrateLitterTwoModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);}

  /**
   * Bypasses field injection, so callers of this method alone get a model whose Gson and
   * Application are null.
   */
  public static T6CalibrateLitterTwoModel newInstance(IRepositoryManager repositoryManager) {
    return new T6CalibrateLitterTwoModel(repositoryManager);}}
