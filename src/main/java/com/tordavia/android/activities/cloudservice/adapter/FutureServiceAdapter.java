/*
 * Lists cloud-service products. Each row shows the product name, a start~end date range and a
 * status of in use, out of date or to be effective. The status comes from comparing the start and
 * end times, in seconds, with the current clock. Subscribed products that are not out of date show
 * a manage link, which hands the product, serialized to JSON by fastjson, and its position to
 * OnManageServiceListener. closeService clears a product's subscribe flag and redraws, which hides
 * that link.
 */
package com.tordavia.android.activities.cloudservice.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tordavia.android.activities.base.adapter.BaseRecyclerAdapter;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.oversea.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FutureServiceAdapter extends BaseRecyclerAdapter<CloudService.ProductListBean> {

    /**
     * Optional; when null, taps on the manage link do nothing.
     */
    public OnManageServiceListener manageServiceListener;

    public void setManageServiceListener(OnManageServiceListener manageServiceListener) {
        this.manageServiceListener = manageServiceListener;
    }

    public FutureServiceAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.include_more_cloud_service_item, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new CloudServiceViewHolder(itemView);
    }

    /**
     * Negative positions are ignored; otherwise the product's subscribe flag is cleared and all
     * rows rebind, which hides its manage link.
     */
    public void closeService(int position) {
        if (position < 0) {
            return;
        }
        mItemDataList.get(position).setSubscribe(0);
        notifyDataSetChanged();
    }

    @Override
    public void showData(RecyclerView.ViewHolder holder, int position, List<CloudService.ProductListBean> datas) {
        if (holder instanceof  CloudServiceViewHolder) {
            CloudServiceViewHolder itemHolder = (CloudServiceViewHolder) holder;
            // No header here, so the position indexes the data list directly.
            final CloudService.ProductListBean productGroup = datas.get(position);
            itemHolder.toBeEffectiveServiceName.setText(productGroup.getName());
            @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            // Both times are seconds, multiplied by 1000 for Date; a start of "1000" and an end of
            // "2000" become 1000000 and 2000000 ms, each formatted as year/month/day and joined
            // with a tilde.
            String date = String.format("%s~%s", dateFormat.format(new Date(Long.parseLong(productGroup.getWorkTime()) * 1000l)), dateFormat.format(new Date(Long.parseLong(productGroup.getWorkIndate()) * 1000l)));
            itemHolder.toBeEffectiveServiceValidDate.setText(date);
            boolean isOutofDate = false;
            //当工作时间在 生效截至日期间
            if (System.currentTimeMillis() / 1000 > Long.parseLong(productGroup.getWorkTime()) && System.currentTimeMillis() / 1000 < Long.parseLong(productGroup.getWorkIndate())) {
                itemHolder.tvToBeEffectiveServiceValid.setText(R.string.Mate_using);
                itemHolder.tvToBeEffectiveServiceValid.setTextColor(mActivity.getResources().getColor(R.color.warn_red));
            } else if (Long.parseLong(productGroup.getWorkTime()) <= (System.currentTimeMillis() / 1000)) {
                itemHolder.tvToBeEffectiveServiceValid.setText(R.string.Out_of_date);
                itemHolder.tvToBeEffectiveServiceValid.setTextColor(mActivity.getResources().getColor(R.color.toilet_chart_color_unknown));
                isOutofDate = true;
            } else {
                itemHolder.tvToBeEffectiveServiceValid.setText(R.string.To_be_effective);
                itemHolder.tvToBeEffectiveServiceValid.setTextColor(mActivity.getResources().getColor(R.color.login_new_blue));
            }
            // The manage link needs both an active subscription and a product not marked out of
            // date, so in-use and to-be-effective rows both qualify.
            if (productGroup.getSubscribe() == 1 && !isOutofDate) {
                itemHolder.tvManage.setVisibility(View.VISIBLE);
                String manageService = mActivity.getResources().getString(R.string.Manage_Auto_Payment) + " >";
                itemHolder.tvManage.setText(manageService);
                // The listener receives the product as a JSON string instead of the object, plus
                // the row position, which closeService can take to clear the flag.
                itemHolder.tvManage.setOnClickListener(v->{
                    // 管理服务按钮
                    if (manageServiceListener != null) {
                        manageServiceListener.manageService(JSON.toJSONString(productGroup), position);
                    }
                });
            } else {
                // Hiding is needed on every bind because rows are recycled; the old click handler
                // stays attached, but the link cannot be tapped while gone.
                itemHolder.tvManage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the four text views of a product row, looked up once when the holder is created.
     */
    public static class CloudServiceViewHolder extends RecyclerView.ViewHolder {
        public TextView toBeEffectiveServiceName;
        public TextView toBeEffectiveServiceValidDate;
        public TextView tvToBeEffectiveServiceValid;
        public TextView tvManage;

        public CloudServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            toBeEffectiveServiceName = itemView.findViewById(R.id.to_be_effective_service_name);
            toBeEffectiveServiceValidDate = itemView.findViewById(R.id.to_be_effective_service_valid_date);
            tvToBeEffectiveServiceValid = itemView.findViewById(R.id.tv_to_be_effective_service_valid);
            tvManage = itemView.findViewById(R.id.tv_manage);
        }
    }

    public interface OnManageServiceListener {
        /**
         * data is the fastjson string of the product and index its position in the list.
         */
        void manageService(String data, int index);
    }
}
