/*
 * Binds a RecyclerView to a mixed list of BaseCard items for one day. Each card's own view type
 * drives three matching choices: createView picks the layout, createViewHolder picks the holder,
 * and showData hands the card to that holder's updateData. The header holder does not take its
 * figures from the card; it looks up the day data and the device record through D2Utils on every
 * bind.
 */
package com.tordavia.android.activities.d2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.BaseCard;
import com.tordavia.android.activities.base.adapter.BaseRecyclerAdapter;
import com.tordavia.android.activities.base.adapter.BaseTouchViewHolder;
import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.d2.mode.D2DayData;
import com.tordavia.android.activities.d2.mode.D2ItemCard;
import com.tordavia.android.activities.d2.mode.D2ItemData;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.d2.widget.D2TargetProgressView;
import com.tordavia.android.activities.feeder.adapter.holer.FeederEmptyHolder;
import com.tordavia.android.activities.feeder.model.FeederHeaderCard;
import com.tordavia.android.activities.feeder.widget.FeederPromptWindow;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The day list of the D2 record page: the day header with its planned and fed amounts (card type
 * 0), the empty card (-1) when the day has no meal, or one row per meal (261).
 */
public class D2ItemListAdapter extends BaseRecyclerAdapter<BaseCard> {

    /**
     * Given to each HeaderHolder when it is created, so assigning a new value here reaches only
     * holders made afterwards.
     */
    public RelatedProductsInfor mRelatedProductsInfor;

    public D2ItemListAdapter(Activity activity, RelatedProductsInfor relatedProductsInfor) {
        super(activity);
        mRelatedProductsInfor = relatedProductsInfor;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the card itself, not from its position in the list.
        return mItemDataList.get(position).getViewType();
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // Types 0 and -1 get their own layouts; every other value falls through to the meal-row
        // layout.
        int layout = viewType == 0 ? R.layout.layout_d2_record_header
                : viewType == -1 ? R.layout.layout_feeder_record_empty : R.layout.layout_d2_record_item;
        return LayoutInflater.from(mActivity).inflate(layout, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // This branch order must match createView. Any type other than 0 or -1 gets an ItemHolder,
        // whose updateData casts to D2ItemCard and throws ClassCastException for any other card.
        if (viewType == 0) {
            return new HeaderHolder(mActivity, view, mRelatedProductsInfor);
        } else if (viewType == -1) {
            return new FeederEmptyHolder(mActivity, view);
        }
        // Only meal rows receive the adapter's click listener; the header and empty holders are
        // built without it.
        return new ItemHolder(mActivity, view, mListener);
    }

    /**
     * The cast assumes each holder from createViewHolder is a BaseTouchViewHolder; the card at
     * that position is passed on unchanged.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void showData(RecyclerView.ViewHolder holder, int position, List<BaseCard> list) {
        ((BaseTouchViewHolder<BaseCard>) holder).updateData(list.get(position));
    }

    /**
     * The day's progress: fed against planned amount, grey while the device is offline (overall
     * 2) or in error (5), and the promotions of the related products; a tapped one is posted for
     * the home to open.
     */
    public static class HeaderHolder extends BaseTouchViewHolder<BaseCard> {
        private final RelatedProductsInfor relatedProductsInfor;

        public HeaderHolder(Activity activity, View itemView, RelatedProductsInfor relatedProductsInfor) {
            super(activity, itemView);
            this.relatedProductsInfor = relatedProductsInfor;
        }

        @Override
        public void updateData(BaseCard item) {
            // A type-0 card must be a FeederHeaderCard; only its device id and day are read from
            // it.
            FeederHeaderCard card = (FeederHeaderCard) item;
            D2DayData dayData = D2Utils.getOrCreateD2DayDataForDay(card.getDeviceId(), card.getDay());
            D2Record record = D2Utils.getD2RecordByDeviceId(card.getDeviceId());
            // A missing record or a missing state counts as overall 2, so the progress view is
            // grey until the state is known. Overall 5 also greys it; for example, overall 1 does
            // not.
            int overall = record == null || record.getState() == null ? 2 : record.getState().getOverall();
            ((D2TargetProgressView) itemView.findViewById(R.id.d2_progress)).setProgress(dayData, overall == 2 || overall == 5);
            TextView state = (TextView) itemView.findViewById(R.id.d2_state);
            D2Utils.setD2StateTextView(state, record);
            PromoteView promoteView = (PromoteView) itemView.findViewById(R.id.promoteView);
            // The panel shows only for a non-empty promote list. A null info, a null list or an
            // empty list all hide it, so a recycled holder does not keep an earlier card's panel.
            if (relatedProductsInfor != null && relatedProductsInfor.getPromote() != null && relatedProductsInfor.getPromote().size() > 0) {
                promoteView.setVisibility(View.VISIBLE);
                promoteView.refreshPromoteData(new ArrayList<PromoteData>(relatedProductsInfor.getPromote()));
                // A new listener is attached on every bind, and each tap posts the tapped
                // PromoteData itself as the event.
                promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
                    @Override
                    public void onItemClick(PromoteData promoteData) {
                        EventBus.getDefault().post(promoteData);
                    }
                });
            } else {
                promoteView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One meal: time, name, planned amount and what the device did; a tap goes to the item
     * click listener.
     */
    public static class ItemHolder extends BaseTouchViewHolder<BaseCard> {
        public ItemHolder(Activity activity, View itemView, IRecyclerItemClickListener listener) {
            super(activity, itemView, listener);
        }

        @Override
        public void updateData(BaseCard item) {
            // Meal rows require a D2ItemCard. A name that CommonUtils.isEmpty reports empty is
            // shown as "". The planned amount and the real amount are both formatted with
            // D2Utils.getAmountFormat. The state line comes from FeederPromptWindow.getStateText,
            // built from the status, completion time, error code and message, and the formatted
            // real amount.
            D2ItemData data = ((D2ItemCard) item).getItemData();
            ((TextView) itemView.findViewById(R.id.d2_item_time)).setText(data.getTimeString());
            ((TextView) itemView.findViewById(R.id.d2_item_name)).setText(CommonUtils.isEmpty(data.getName()) ? "" : data.getName());
            ((TextView) itemView.findViewById(R.id.d2_item_amount)).setText(D2Utils.getAmountFormat(data.getAmount()));
            ((TextView) itemView.findViewById(R.id.d2_item_state)).setText(FeederPromptWindow.getStateText(itemView.getContext(), data.getStatus(),
                    data.getCompletedAt(), data.getErrCode(), data.getErrMsg(), D2Utils.getAmountFormat(data.getRealAmount())));
        }
    }
}
