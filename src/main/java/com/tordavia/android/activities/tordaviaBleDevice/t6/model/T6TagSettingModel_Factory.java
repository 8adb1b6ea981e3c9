/*
 * Produces T6TagSettingModel objects. get() constructs the model with the provided repository
 * manager through newInstance(), then sets its Gson and Application fields via
 * T6TagSettingModel_MembersInjector. Every get() queries all three providers again and returns a
 * new object, since no instance is kept here. create() only wraps the providers, while
 * newInstance() builds a model without field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class T6TagSettingModel_Factory implements Factory<T6TagSettingModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6TagSettingModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6TagSettingModel get() {
    // The two injection calls below require this object to exist, so construction is the first
    // step; the model's constructor only forwards the repository manager to BaseModel.
    T6TagSettingModel instance = newInstance(repositoryManagerProvider.get());
    T6TagSettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6TagSettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6TagSettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6TagSettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6TagSettingModel newInstance(IRepositoryManager repositoryManager) {
    return new T6TagSettingModel(repositoryManager);
  }
}
