/*
 * Supplies a fixed empty-hint row for the community list adapter by inflating its layout once and
 * returning that same view for every row, with no data or events bound.
 */
package com.tordavia.android.activities.community.adapter.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tordavia.android.activities.base.adapter.AdapterTypeRender;
import com.tordavia.android.activities.community.adapter.CommunityListAdapter;
import com.tordavia.oversea.R;

public class CommunityTypeEmptyHintItemRender implements AdapterTypeRender {

    public Context context;

    public CommunityListAdapter communityListAdapter;

    public View contentView;

    public CommunityTypeEmptyHintItemRender(Context context, CommunityListAdapter communityListAdapter) {
        this.context = context;
        this.communityListAdapter = communityListAdapter;
        // Inflated with a null parent, so the root's layout params from XML are not applied here.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.adapter_community_empty_hint_item, null);
    }

    @Override
    public View getConvertView() {
        return contentView;
    }

    @Override
    public void fitDatas(int position) {

    }

    @Override
    public void fitEvents() {

    }
}
