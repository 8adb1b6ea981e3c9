package com.tordavia.android.activities.community.adapter.render;

/**
 * A search screen whose results can be opened in full ("more"): it tells the key searched for.
 */
public interface OnSearchMoreListener {

    String getSearchKey();
}
