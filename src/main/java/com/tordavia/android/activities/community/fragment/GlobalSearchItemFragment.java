/*
 * Shows four search-category entries and forwards a tap on each to the matching method of the
 * host, if the host implements OnSearchItemClickListener. The listener is picked up in onAttach.
 * If the host context doesn't implement the interface, taps on the entries do nothing.
 */
package com.tordavia.android.activities.community.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tordavia.android.activities.base.BaseFragment;
import com.tordavia.oversea.R;

public class GlobalSearchItemFragment extends BaseFragment {
    private OnSearchItemClickListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface leaves listener null, which is why every
        // branch of onClick checks it before calling.
        if (context instanceof OnSearchItemClickListener) {
            this.listener = (OnSearchItemClickListener) context;
        }
    }

    @Override
    public void setupViews(LayoutInflater inflater) {
        setNoTitle();
        setContentView(inflater, R.layout.search_global_item);
        // The fragment itself handles clicks for all four entries, and onClick tells them apart by
        // view id.
        contentView.findViewById(R.id.search_item_petowner).setOnClickListener(this);
        contentView.findViewById(R.id.search_item_petself).setOnClickListener(this);
        contentView.findViewById(R.id.search_item_petpost).setOnClickListener(this);
        contentView.findViewById(R.id.search_item_pettopic).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base class handling runs first. Ids other than the four entries match no branch and get
        // no further action.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.search_item_petowner) {
            if (listener != null) {
                listener.searchPetOwner();
            }
        } else if (id == R.id.search_item_petself) {
            if (listener != null) {
                listener.searchPet();
            }
        } else if (id == R.id.search_item_petpost) {
            if (listener != null) {
                listener.searchPetPost();
            }
        } else if (id == R.id.search_item_pettopic) {
            if (listener != null) {
                listener.searchPetTopic();
            }
        }
    }

    public interface OnSearchItemClickListener {
        void searchPetOwner();
        void searchPet();
        void searchPetPost();
        void searchPetTopic();
    }
}
