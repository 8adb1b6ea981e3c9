/*
 * Supplies AddDeviceMoreDetailModel instances to Dagger in a single step. get() pulls one value
 * from each of the three providers and passes all of them to the constructor, so no members
 * injector is involved. create wraps the providers in a factory, and the static newInstance builds
 * a model from values the caller already holds.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddDeviceMoreDetailModel_Factory implements Factory<AddDeviceMoreDetailModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<Application> applicationProvider;

  public AddDeviceMoreDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddDeviceMoreDetailModel get() {
    // The providers are read in the order of the constructor's arguments. Every call reads them
    // again and constructs a new model object.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static AddDeviceMoreDetailModel_Factory create(
      javax.inject.Provider<IRepositoryManager> repositoryManagerProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Application> applicationProvider) {
    return new AddDeviceMoreDetailModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static AddDeviceMoreDetailModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new AddDeviceMoreDetailModel(repositoryManager, gson, application);
  }
}
