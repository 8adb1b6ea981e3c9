/*
 * Builds CTW3CleanGuidancePresenter instances from five providers. Each get call creates a new
 * presenter through the constructor with the model and view. It then fills the error handler,
 * application and app-manager fields through the static setters of
 * CTW3CleanGuidancePresenter_MembersInjector. Providers are only asked for values inside get, not
 * when the factory is built.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3CleanGuidanceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class CTW3CleanGuidancePresenter_Factory implements Factory<CTW3CleanGuidancePresenter> {
    // These are kept unresolved, and each one is asked for a value on every get call, so a
    // provider that returns new objects gives each presenter its own.
    public final Provider<CTW3CleanGuidanceContract.Model> modelProvider;

    public final Provider<CTW3CleanGuidanceContract.View> rootViewProvider;

    public final Provider<RxErrorHandler> mErrorHandlerProvider;

    public final Provider<Application> mApplicationProvider;

    public final Provider<AppManager> mAppManagerProvider;

    public CTW3CleanGuidancePresenter_Factory(Provider<CTW3CleanGuidanceContract.Model> modelProvider,
                                              Provider<CTW3CleanGuidanceContract.View> rootViewProvider,
                                              Provider<RxErrorHandler> mErrorHandlerProvider,
                                              Provider<Application> mApplicationProvider,
                                              Provider<AppManager> mAppManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mAppManagerProvider = mAppManagerProvider;
    }

    @Override
    public CTW3CleanGuidancePresenter get() {
        // The constructor runs first and the three fields are set afterwards, so the presenter is
        // only fully usable once get returns.
        CTW3CleanGuidancePresenter instance =
                newInstance(modelProvider.get(), rootViewProvider.get());
        CTW3CleanGuidancePresenter_MembersInjector.injectMErrorHandler(
                instance, mErrorHandlerProvider.get());
        // The order is error handler, application, app manager, which matches injectMembers in the
        // members injector.
        CTW3CleanGuidancePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        CTW3CleanGuidancePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
        return instance;
    }

    // Only stores the providers, and no presenter is built until get is called.
    public static CTW3CleanGuidancePresenter_Factory create(Provider<CTW3CleanGuidanceContract.Model> modelProvider,
                                                            Provider<CTW3CleanGuidanceContract.View> rootViewProvider,
                                                            Provider<RxErrorHandler> mErrorHandlerProvider,
                                                            Provider<Application> mApplicationProvider,
                                                            Provider<AppManager> mAppManagerProvider) {
        return new CTW3CleanGuidancePresenter_Factory(
                modelProvider,
                rootViewProvider,
                mErrorHandlerProvider,
                mApplicationProvider,
                mAppManagerProvider);
    }

    // Runs the constructor alone and leaves the three injected fields null. A presenter made this
    // way still needs its fields set before getCleanGuideVideo or the request method can use them.
    public static CTW3CleanGuidancePresenter newInstance(
            CTW3CleanGuidanceContract.Model model, CTW3CleanGuidanceContract.View rootView) {
        return new CTW3CleanGuidancePresenter(model, rootView);
    }
}
