/*
 * Shows a list of families, each row holding a title and a nested list of that family's devices or
 * pets, built by a new FamilySelectItemAdapter on every bind. type selects devices (1) or pets (2)
 * and is handed down to the nested adapter along with chooseType. Nested taps are forwarded to
 * OnClickListener as the family's position plus the row position inside it. A family with nothing
 * to show for the chosen type has its content block hidden.
 */
package com.tordavia.android.activities.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class FamilySelectListAdapter extends RecyclerView.Adapter<FamilySelectListAdapter.BaseViewHolder> {
    public List<FamilyInfor> dataList = new ArrayList<FamilyInfor>();
    public Context mContext;
    /**
     * 1 lists each family's devices and 2 its pets; with any other value rows bind only the title.
     */
    public int type;
    /**
     * 1 shows each family's name above its nested list; any other value hides it.
     */
    public int editType;
    /**
     * Given as chooseType to every nested adapter created on bind. The constructor doesn't set it,
     * so it starts at 0, which makes nested rows read their stored state.
     */
    public int chooseType;
    public OnClickListener listener;

    public  FamilySelectListAdapter(Context mContext, List<FamilyInfor> dataList, OnClickListener listener, int type, int editType) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.listener = listener;
        this.type = type;
        this.editType = editType;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setSelectState(int selectState){

    }

    public int getSelectCount(){
        return 0;
    }

    public void clearAllSelected() {
        this.notifyDataSetChanged();
    }

    public void setSelected(int position, int childPosition) {
        this.notifyDataSetChanged();
    }

    public List<FamilyInfor> getDataList() {
        return dataList;
    }

    public void setDataList(List<FamilyInfor> list) {
        this.dataList = list;
        this.notifyDataSetChanged();
    }

    /**
     * Rebinding all rows recreates every nested adapter, so the new value reaches each visible
     * family: for example 2 checks every nested row and 3 clears them.
     */
    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_family_select_list_cell, parent, false);
        return new FamilySelectListAdapter.FamilySelectListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FamilySelectListAdapter.BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof FamilySelectListAdapter.FamilySelectListViewHolder) {
            if (type == 1) {
                // A family with no devices hides its content block. Otherwise a fresh layout
                // manager and nested adapter replace any from an earlier bind, so checks kept
                // inside the nested adapter last only until this row is rebound.
                if (dataList.get(position).getDeviceList() == null || dataList.get(position).getDeviceList().size() == 0) {
                    ((FamilySelectListViewHolder) holder).rlView.setVisibility(View.GONE);
                } else {
                    ((FamilySelectListViewHolder) holder).rlView.setVisibility(View.VISIBLE);
                    ((FamilySelectListViewHolder) holder).interceptRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    ((FamilySelectListViewHolder) holder).interceptRecyclerView.setAdapter(new FamilySelectItemAdapter(mContext, dataList.get(position), new FamilySelectItemAdapter.OnClickListener() {
                        @Override
                        public void onSelect(int childPosition) {
                            // position is this family's index, captured at bind time;
                            // childPosition comes from the nested adapter.
                            listener.onSelect(position,childPosition);
                        }

                        @Override
                        public void onUnSelect(int childPosition) {
                            listener.onUnSelect(position, childPosition);
                        }
                    }, type,chooseType));
                }
            } else if (type == 2) {
                // Uses the same getPetList(mContext, true) call as the nested adapter's count, so
                // a family is hidden exactly when its nested list would have no rows.
                if (dataList.get(position).getPetList(mContext, true) == null || dataList.get(position).getPetList(mContext, true).size() == 0) {
                    ((FamilySelectListViewHolder) holder).rlView.setVisibility(View.GONE);
                } else {
                    ((FamilySelectListViewHolder) holder).rlView.setVisibility(View.VISIBLE);
                    ((FamilySelectListViewHolder) holder).interceptRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    ((FamilySelectListViewHolder) holder).interceptRecyclerView.setAdapter(new FamilySelectItemAdapter(mContext, dataList.get(position), new FamilySelectItemAdapter.OnClickListener() {
                        @Override
                        public void onSelect(int childPosition) {
                            listener.onSelect(position, childPosition);
                        }

                        @Override
                        public void onUnSelect(int childPosition) {
                            listener.onUnSelect(position, childPosition);
                        }
                    }, type, chooseType));
                }
            }

            if (editType == 1) {
                ((FamilySelectListViewHolder) holder).tvTitle.setVisibility(View.VISIBLE);
                ((FamilySelectListViewHolder) holder).tvTitle.setText(dataList.get(position).getName());
            } else {
                ((FamilySelectListViewHolder) holder).tvTitle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class FamilySelectListViewHolder extends FamilySelectListAdapter.BaseViewHolder {
        public TextView tvTitle;
        public InterceptRecyclerView interceptRecyclerView;
        public RelativeLayout rlView;

        public FamilySelectListViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            interceptRecyclerView = itemView.findViewById(R.id.rv_list);
            rlView = itemView.findViewById(R.id.rl_view);
        }
    }

    /**
     * position is the family index and childPosition the row inside that family's nested list.
     */
    public interface OnClickListener {
        void onSelect(int position, int childPosition);
        void onUnSelect(int position, int childPosition);
    }
}
