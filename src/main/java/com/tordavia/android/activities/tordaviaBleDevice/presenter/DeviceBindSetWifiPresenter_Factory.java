/*
 * Supplies DeviceBindSetWifiPresenter instances to Dagger by keeping one Provider for each of the
 * four constructor dependencies and resolving them on every get() call. The static create method
 * wraps a set of providers in a new factory. newInstance builds a presenter directly from values
 * that are already resolved, and get() routes through it, so both paths share one construction
 * call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindSetWifiContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceBindSetWifiPresenter_Factory implements Factory<DeviceBindSetWifiPresenter> {
    public final Provider<BleDeviceBindSetWifiContract.Model> modelProvider;

    public final Provider<BleDeviceBindSetWifiContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public DeviceBindSetWifiPresenter_Factory(Provider<BleDeviceBindSetWifiContract.Model> modelProvider, Provider<BleDeviceBindSetWifiContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DeviceBindSetWifiPresenter get() {
        // Every call asks each provider again, so whether the model, view, handler and application
        // are shared or fresh depends on how those providers are scoped; the factory caches
        // nothing itself.
        return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
    }

    public static DeviceBindSetWifiPresenter_Factory create(Provider<BleDeviceBindSetWifiContract.Model> modelProvider, Provider<BleDeviceBindSetWifiContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
        return new DeviceBindSetWifiPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    public static DeviceBindSetWifiPresenter newInstance(BleDeviceBindSetWifiContract.Model model, BleDeviceBindSetWifiContract.View rootView, RxErrorHandler handler, Application application) {
        return new DeviceBindSetWifiPresenter(model, rootView, handler, application);
    }
}
