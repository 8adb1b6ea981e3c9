/*
 * Dagger factory for BleBindVideoPresenter that needs only the model and view providers, matching
 * the constructor. Each get reads both providers and builds a new presenter. No field step
 * follows, since none of the presenter's other fields carry an injection mark.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleBindVideoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleBindVideoPresenter_Factory implements Factory<BleBindVideoPresenter> {
    public final Provider<BleBindVideoContract.Model> modelProvider;
    public final Provider<BleBindVideoContract.View> rootViewProvider;


    public BleBindVideoPresenter_Factory(Provider<BleBindVideoContract.Model> modelProvider,
                                         Provider<BleBindVideoContract.View> rootViewProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
    }

    @Override
    public BleBindVideoPresenter get() {
        return newInstance(modelProvider.get(), rootViewProvider.get());
    }

    public static BleBindVideoPresenter_Factory create(Provider<BleBindVideoContract.Model> modelProvider,
                                                       Provider<BleBindVideoContract.View> rootViewProvider) {
        return new BleBindVideoPresenter_Factory(modelProvider, rootViewProvider);
    }

    /**
     * Lets callers that already hold a model and a view build the presenter without providers.
     */
    public static BleBindVideoPresenter newInstance(BleBindVideoContract.Model model,
                                                    BleBindVideoContract.View rootView) {
        return new BleBindVideoPresenter(model, rootView);
    }
}
