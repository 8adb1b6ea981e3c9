/*
 * Creates T6VlogModel objects. get() constructs the model through newInstance() with the
 * repository manager from its provider, then sets mGson and mApplication through the static
 * setters of T6VlogModel_MembersInjector. Providers are stored by the constructor and queried
 * again on every get(). This class keeps no instance, so each call produces a separate model.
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
public final class T6VlogModel_Factory implements Factory<T6VlogModel> {
  public final Provider<IRepositoryManager> repositoryManagerProvider;

  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6VlogModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public T6VlogModel get() {
    // Construction precedes injection because the setters need the object; calling newInstance()
    // on its own gives a model whose two injected fields stay null.
    T6VlogModel instance = newInstance(repositoryManagerProvider.get());
    T6VlogModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    T6VlogModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static T6VlogModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6VlogModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static T6VlogModel newInstance(IRepositoryManager repositoryManager) {
    return new T6VlogModel(repositoryManager);
  }
}
