/*
 * Renders the home screen's mixed card list, where each card's getViewType picks both the inflated
 * layout and the ViewHolder class. Type -1 and unknown types get the empty-device holder, 10000
 * gets a label, 1000 to 1002 get a tool holder, and each listed small positive code gets its own
 * device holder. Binding hands the card to BaseTouchViewHolder.updateData. A drag is first written
 * to DeviceCenterUtils' stored order, then passed to the base class. With isAll set this uses list
 * positions directly; otherwise both cards are found by device data in the pet device card list.
 */
package com.tordavia.android.activities.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.adapter.BaseCard;
import com.tordavia.android.activities.base.adapter.BaseTouchRecyclerAdapter;
import com.tordavia.android.activities.base.adapter.BaseTouchViewHolder;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.holder.AqDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.AqrDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.CozyDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.D2DeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.D3DeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.D4DeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.DeviceEmptyViewHolder;
import com.tordavia.android.activities.home.adapter.holder.FeederDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.FitDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.GoDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.K2DeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.K3DeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.LabelViewHolder;
import com.tordavia.android.activities.home.adapter.holder.MateDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.P3DeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.T3DeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.T4DeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.ToolViewHolder;
import com.tordavia.android.activities.home.adapter.holder.W5DeviceViewHolder;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.oversea.R;

import java.util.List;

public class HomeDeviceListAdapter extends BaseTouchRecyclerAdapter<BaseCard> {

    /**
     * Selects how onItemMove stores a drag. When true, adapter positions go straight to
     * changeDeviceListSort. When false, positions are translated through the pet device card list
     * first.
     */
    public boolean isAll;

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public HomeDeviceListAdapter(Activity activity) {
        super(activity);
    }


    @Override
    public void showData(RecyclerView.ViewHolder holder, int position, List list) {
        // createViewHolder only ever returns BaseTouchViewHolder subclasses, so every holder it
        // built passes this check and receives its card.
        if (holder instanceof BaseTouchViewHolder) {
            ((BaseTouchViewHolder) holder).updateData(list.get(position));
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {

        // -1: empty device card, 10000: label
        if(viewType == -1){
            return LayoutInflater.from(mActivity).inflate(R.layout.layout_home_device_null, parent, false);
        }else if(viewType == 10000){
            return LayoutInflater.from(mActivity).inflate(R.layout.layout_label_item, parent, false);
        }else{
            // Only -1 and 10000 get their own layouts. Tool cards and every device type share this
            // layout, so each of their holders in createViewHolder must work with it.
            return LayoutInflater.from(mActivity).inflate(R.layout.layout_home_device_item, parent, false);
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        BaseTouchViewHolder holder;
        // These cases must match the values cards return from getViewType. An unlisted type falls
        // to default and gets the empty-device holder, but on the shared device layout from
        // createView, not the empty layout.
        switch (viewType){
            case -1:
                holder = new DeviceEmptyViewHolder(mActivity, view, mListener);
                break;
            case 10000:
                holder = new LabelViewHolder(mActivity, view);
                break;

            // The three tool view types share one holder class.
            case 1000:
            case 1001:
            case 1002:
                holder = new ToolViewHolder(mActivity, view, mListener);
                break;
            case 4:
                holder = new FeederDeviceViewHolder(mActivity, view, mListener);
                break;
            case 2:
                holder = new MateDeviceViewHolder(mActivity, view, mListener);
                break;
            case 3:
                holder = new GoDeviceViewHolder(mActivity, view, mListener);
                break;
            case 5:
                holder = new CozyDeviceViewHolder(mActivity, view, mListener);
                break;
            case 1:
                holder = new FitDeviceViewHolder(mActivity, view, mListener);
                break;
            case 6:
                holder = new D2DeviceViewHolder(mActivity, view, mListener);
                break;
            case 8:
                holder = new K2DeviceViewHolder(mActivity, view, mListener);
                break;
            case 16:
                holder = new K3DeviceViewHolder(mActivity, view, mListener);
                break;
            case 7:
                holder = new T3DeviceViewHolder(mActivity, view, mListener);
                break;
            case 15:
                holder = new T4DeviceViewHolder(mActivity, view, mListener);
                break;
            case 14:
                holder = new W5DeviceViewHolder(mActivity, view, mListener);
                break;
            case 10:
                holder = new AqDeviceViewHolder(mActivity, view, mListener);
                break;
            case 17:
                holder = new AqrDeviceViewHolder(mActivity, view, mListener);
                break;
            case 9:
                holder = new D3DeviceViewHolder(mActivity, view, mListener);
                break;
            case 11:
                holder = new D4DeviceViewHolder(mActivity, view, mListener);
                break;
            case 12:
                holder = new P3DeviceViewHolder(mActivity, view, mListener);
                break;
            default:
                holder = new DeviceEmptyViewHolder(mActivity, view, mListener);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // mItemDataList must hold BaseCard items, and this value is what later reaches both
        // createView and createViewHolder as viewType.
        return  (mItemDataList.get(position)).getViewType();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (isAll) {
            // In the full list, adapter positions are passed unchanged to DeviceCenterUtils.
            DeviceCenterUtils.changeDeviceListSort(fromPosition, toPosition);
        } else {
            // In the filtered list, adapter positions differ from positions in the pet device card
            // list, so both cards are looked up there by equal device data. The casts require both
            // dragged rows to be DeviceCard items, not labels or tools.
            DeviceCard fromDeviceCard = (DeviceCard) mItemDataList.get(fromPosition);
            DeviceCard toDeviceCard = (DeviceCard) mItemDataList.get(toPosition);
            List<DeviceCard> petDeviceCardList = DeviceCenterUtils.getPetDeviceCardList();
            int fromIndex = -1;
            int toIndex = -1;
            // One pass fills both indices. For example, dragging the card at position 3 onto
            // position 1 might find them at pet indices 5 and 2, and those are the values
            // changePetDeviceListSort receives.
            for (int i=0; i<petDeviceCardList.size(); i++) {
                if (petDeviceCardList.get(i).getDeviceData().equals(fromDeviceCard.getDeviceData())) {
                    fromIndex = i;
                } else if (petDeviceCardList.get(i).getDeviceData().equals(toDeviceCard.getDeviceData())) {
                    toIndex = i;
                }
            }
            // If either card is missing from the pet list, the stored order is left unchanged, but
            // the on-screen move below still goes to the base class.
            if (fromIndex != -1 && toIndex != -1) {
                DeviceCenterUtils.changePetDeviceListSort(fromIndex, toIndex);
            }
        }
        // The base class is called last, so the lookups above read mItemDataList before it handles
        // the move. Its return value is what this method returns.
        return super.onItemMove(fromPosition, toPosition);
    }
}
