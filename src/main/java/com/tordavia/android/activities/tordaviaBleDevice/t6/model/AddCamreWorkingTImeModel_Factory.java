/*
 * Builds AddCamreWorkingTImeModel objects for the Dagger graph. get() creates an instance from the
 * repository manager provider and then fills its mGson and mApplication fields through the members
 * injector's static methods. Every call to get() makes a new object and asks each of the three
 * providers once; any scoping is applied outside this factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCamreWorkingTImeModel_Factory implements Factory<AddCamreWorkingTImeModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AddCamreWorkingTImeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AddCamreWorkingTImeModel get() {
    // Construction must come before field injection because the injector writes into the instance
    // just created; until both inject calls finish, mGson and mApplication are null.
    AddCamreWorkingTImeModel instance = newInstance(repositoryManagerProvider.get());
    AddCamreWorkingTImeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AddCamreWorkingTImeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AddCamreWorkingTImeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AddCamreWorkingTImeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static AddCamreWorkingTImeModel newInstance(IRepositoryManager repositoryManager) {
    return new AddCamreWorkingTImeModel(repositoryManager);
  }
}
