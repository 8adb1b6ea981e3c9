package com.tordavia.android.activities.tordaviaBleDevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tordavia.android.activities.tordaviaBleDevice.mode.OnConfirmCallback;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;

/**
 * Second step of emptying a litter box's sand: the second guide of the dump-sand instructions and
 * the button to go on.
 */
public class T4EmptyCatLitter02Fragment extends Fragment {

    private final OnConfirmCallback onConfirmCallback;
    private final RelatedProductsInfor relatedProductsInfor;
    private final int deviceType;

    public T4EmptyCatLitter02Fragment(OnConfirmCallback onConfirmCallback, RelatedProductsInfor relatedProductsInfor,
                                      long deviceId, int deviceType) {
        this.onConfirmCallback = onConfirmCallback;
        this.relatedProductsInfor = relatedProductsInfor;
        this.deviceType = deviceType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return T4EmptyCatLitter01Fragment.stepView(getContext(),
                T4EmptyCatLitter01Fragment.guide(relatedProductsInfor, deviceType, 1), onConfirmCallback);
    }
}
