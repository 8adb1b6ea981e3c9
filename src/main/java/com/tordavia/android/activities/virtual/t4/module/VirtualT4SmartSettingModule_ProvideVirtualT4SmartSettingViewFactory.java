/*
 * Supplies the smart-setting contract View to the Dagger graph by calling the module's view
 * provider method on each get(). It needs no other dependencies, so the module instance is the
 * only state it holds.
 */
package com.tordavia.android.activities.virtual.t4.module;

import com.tordavia.android.activities.virtual.t4.contract.VirtualT4SmartSettingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VirtualT4SmartSettingModule_ProvideVirtualT4SmartSettingViewFactory implements Factory<VirtualT4SmartSettingContract.View> {
    public final VirtualT4SmartSettingModule module;

    public VirtualT4SmartSettingModule_ProvideVirtualT4SmartSettingViewFactory(VirtualT4SmartSettingModule module) {
        this.module = module;
    }

    @Override
    public VirtualT4SmartSettingContract.View get() {
        return provideVirtualT4SmartSettingView(this.module);
    }

    public static VirtualT4SmartSettingModule_ProvideVirtualT4SmartSettingViewFactory create(VirtualT4SmartSettingModule module) {
        return new VirtualT4SmartSettingModule_ProvideVirtualT4SmartSettingViewFactory(module);
    }

    public static VirtualT4SmartSettingContract.View provideVirtualT4SmartSettingView(VirtualT4SmartSettingModule instance) {
        // If the module returns null, this fails at once with a NullPointerException carrying this
        // message, so consumers never receive a null View.
        return Preconditions.checkNotNull(instance.provideVirtualT4SmartSettingView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
