package com.tordavia.android.activities.mate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tordavia.oversea.R;

/**
 * The video area of a Mate call: the surface the Mate's picture is drawn on. It hands itself to
 * InCallActivity when attached.
 */
public class VideoCallFragment extends Fragment {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof InCallActivity) {
            ((InCallActivity) context).bindVideoFragment(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video, container, false);
    }
}
