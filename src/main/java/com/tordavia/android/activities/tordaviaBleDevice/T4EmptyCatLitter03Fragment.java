package com.tordavia.android.activities.tordaviaBleDevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tordavia.android.activities.tordaviaBleDevice.mode.OnConfirmCallback;
import com.tordavia.oversea.R;

/**
 * Last step of emptying a litter box's sand: the prompt to start dumping, whose button asks for
 * the final confirmation.
 */
public class T4EmptyCatLitter03Fragment extends Fragment {

    private final OnConfirmCallback onConfirmCallback;

    public T4EmptyCatLitter03Fragment(OnConfirmCallback onConfirmCallback) {
        this.onConfirmCallback = onConfirmCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = T4EmptyCatLitter01Fragment.stepView(getContext(), null, onConfirmCallback);
        ((TextView) root.getChildAt(1)).setText(R.string.T4_emptying_the_cat_litter);
        return root;
    }
}
