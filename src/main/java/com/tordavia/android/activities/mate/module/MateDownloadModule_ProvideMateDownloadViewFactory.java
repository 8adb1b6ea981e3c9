/*
 * Provides MateDownloadContract.View by calling provideMateDownloadView on the module held since
 * construction. Unlike the Model factory it needs no other provider, because the module already
 * holds the View. The static helper throws when the module returns null, which happens when the
 * module was built with a null View.
 */
package com.tordavia.android.activities.mate.module;

import com.tordavia.android.activities.mate.contract.MateDownloadContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MateDownloadModule_ProvideMateDownloadViewFactory
        implements Factory<MateDownloadContract.View> {
    public final MateDownloadModule module;

    public MateDownloadModule_ProvideMateDownloadViewFactory(MateDownloadModule module) {
        this.module = module;
    }

    @Override
    public MateDownloadContract.View get() {
        return provideMateDownloadView(module);
    }

    public static MateDownloadModule_ProvideMateDownloadViewFactory create(
            MateDownloadModule module) {
        return new MateDownloadModule_ProvideMateDownloadViewFactory(module);
    }

    public static MateDownloadContract.View provideMateDownloadView(
            MateDownloadModule instance) {
        return Preconditions.checkNotNull(
                instance.provideMateDownloadView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
