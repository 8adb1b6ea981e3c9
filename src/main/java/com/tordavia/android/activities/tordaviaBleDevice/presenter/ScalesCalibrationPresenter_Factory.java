/*
 * Dagger Factory for ScalesCalibrationPresenter that holds one provider per constructor argument:
 * model, view, error handler and application. The static create method only stores those
 * providers. get pulls a value from each and passes them to newInstance. newInstance calls the
 * injected constructor, so code that already has the four objects can build a presenter without
 * any provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.ScalesCalibrationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ScalesCalibrationPresenter_Factory
        implements Factory<ScalesCalibrationPresenter> {
    public final Provider<ScalesCalibrationContract.Model> modelProvider;

    public final Provider<ScalesCalibrationContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> handlerProvider;

    public final Provider<Application> applicationProvider;

    public ScalesCalibrationPresenter_Factory(
            Provider<ScalesCalibrationContract.Model> modelProvider,
            Provider<ScalesCalibrationContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.handlerProvider = handlerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ScalesCalibrationPresenter get() {
        // Each call asks every provider again and builds a separate presenter; scoping to one
        // instance per activity is not done here.
        return newInstance(
                modelProvider.get(),
                rootViewProvider.get(),
                handlerProvider.get(),
                applicationProvider.get());
    }

    /**
     * Providers are stored unread, so building the factory creates none of the dependencies.
     */
    public static ScalesCalibrationPresenter_Factory create(
            Provider<ScalesCalibrationContract.Model> modelProvider,
            Provider<ScalesCalibrationContract.View> rootViewProvider,
            Provider<RxErrorHandler> handlerProvider,
            Provider<Application> applicationProvider) {
        return new ScalesCalibrationPresenter_Factory(
                modelProvider, rootViewProvider, handlerProvider, applicationProvider);
    }

    /**
     * Shared construction point: get ends here as well, so a constructor change needs only this
     * call updated.
     */
    public static ScalesCalibrationPresenter newInstance(
            ScalesCalibrationContract.Model model,
            ScalesCalibrationContract.View rootView,
            RxErrorHandler handler,
            Application application) {
        return new ScalesCalibrationPresenter(model, rootView, handler, application);
    }
}
