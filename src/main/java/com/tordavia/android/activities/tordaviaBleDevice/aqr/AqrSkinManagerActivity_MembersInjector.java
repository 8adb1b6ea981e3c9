/*
 * Dagger members injector for AqrSkinManagerActivity. The create method wraps a presenter
 * provider. injectMembers then fetches an AqrSkinManagerPresenter from that provider and assigns
 * it to the activity through the shared BaseActivity injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter.AqrSkinManagerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AqrSkinManagerActivity_MembersInjector
    implements MembersInjector<AqrSkinManagerActivity> {
  public final Provider<AqrSkinManagerPresenter> mPresenterProvider;

  public AqrSkinManagerActivity_MembersInjector(
      Provider<AqrSkinManagerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AqrSkinManagerActivity> create(
      Provider<AqrSkinManagerPresenter> mPresenterProvider) {
    return new AqrSkinManagerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AqrSkinManagerActivity instance) {
    // A fresh get() runs on each injection, so the provider's scoping decides whether activities
    // share one presenter instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
