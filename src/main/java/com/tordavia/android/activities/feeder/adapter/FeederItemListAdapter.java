/*
 * Turns the card list held by the base adapter into rows. Each card's own view type selects both
 * the layout and the holder. Types 0 and -1 are special, and any other value falls through to the
 * meal row. The related-products info given to the constructor reaches only the header holder.
 */
package com.tordavia.android.activities.feeder.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.BaseCard;
import com.tordavia.android.activities.base.adapter.BaseRecyclerAdapter;
import com.tordavia.android.activities.base.adapter.BaseTouchViewHolder;
import com.tordavia.android.activities.feeder.adapter.holer.FeederEmptyHolder;
import com.tordavia.android.activities.feeder.adapter.holer.FeederHeaderViewHolder;
import com.tordavia.android.activities.feeder.adapter.holer.FeederItemDataViewHolder;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * The day list of the feeder home screen: the day header (card type 0), the empty card (-1) when
 * the day has no meal, or one row per meal (261).
 */
public class FeederItemListAdapter extends BaseRecyclerAdapter<BaseCard> {

    public RelatedProductsInfor mRelatedProductsInfor;

    public FeederItemListAdapter(Activity activity, RelatedProductsInfor relatedProductsInfor) {
        super(activity);
        mRelatedProductsInfor = relatedProductsInfor;
    }

    @Override
    public int getItemViewType(int position) {
        return mItemDataList.get(position).getViewType();
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // Must pick the same three cases as createViewHolder, or a holder would be bound to the
        // wrong layout.
        int layout = viewType == 0 ? R.layout.layout_feeder_record_header
                : viewType == -1 ? R.layout.layout_feeder_record_empty : R.layout.layout_feeder_record_item;
        return LayoutInflater.from(mActivity).inflate(layout, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        if (viewType == 0) {
            return new FeederHeaderViewHolder(mActivity, view, mRelatedProductsInfor);
        } else if (viewType == -1) {
            return new FeederEmptyHolder(mActivity, view);
        }
        // Every type other than 0 and -1 gets a meal row wired to the base adapter's listener. The
        // last argument is always null here.
        return new FeederItemDataViewHolder(mActivity, view, mListener, null);
    }

    /**
     * The cast requires each holder built above to be a BaseTouchViewHolder. One that is not would
     * throw ClassCastException when bound.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void showData(RecyclerView.ViewHolder holder, int position, List<BaseCard> list) {
        ((BaseTouchViewHolder<BaseCard>) holder).updateData(list.get(position));
    }
}
