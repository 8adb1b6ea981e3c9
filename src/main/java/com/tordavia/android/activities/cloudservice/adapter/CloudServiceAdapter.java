/*
 * Feeds the service list to a RecyclerView. A missing or empty list becomes one placeholder row of
 * view type 1; otherwise each service is bound to a CloudServiceView row of type 2. Each row
 * reports clicks to its own RowListener, which forwards them to the adapter, and the adapter
 * passes them on to the activity's listener when one is set. Row margins are applied after layout
 * so that the first and last rows get extra space.
 */
package com.tordavia.android.activities.cloudservice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.adapter.BaseRecyclerAdapter;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.utils.CloudServiceUtils;
import com.tordavia.android.activities.cloudservice.widget.CloudServiceView;
import com.tordavia.oversea.R;

import java.util.List;

public class CloudServiceAdapter extends BaseRecyclerAdapter<CloudService> implements CloudServiceView.OnPurchaseBtnClickListener {

    /**
     * initItemMargin converts dp to pixels against mActivity from the base class.
     */
    public CloudServiceAdapter(Activity activity) {
        super(activity);
    }

    public void setOnPurchaseBtnClickListener(OnPurchaseBtnClickListener onPurchaseBtnClickListener) {
        this.onPurchaseBtnClickListener = onPurchaseBtnClickListener;
    }

    /**
     * Callbacks the activity implements; each forwarding method below skips the call when no
     * listener is set.
     */
    public interface OnPurchaseBtnClickListener{


        void onManageService(String orderId,int isAutoRenew);

        void onRedirectToH5(String url);

        void onRedirectToBindPage(CloudService cloudService);

        void onVisibleMoreServiceView(List<CloudService.ProductListBean> futureList,int serviceLevel);

        void onItemClick(int position, long serviceId, String deviceId, int serviceType, String orderId, long orderTime, int isAutoRenew, int isRenewable, int isFuturePackage, int serviceLevel, CloudService cloudService);

    }

    /**
     * Null until setOnPurchaseBtnClickListener runs, and while it is null every row event is
     * dropped.
     */
    public OnPurchaseBtnClickListener onPurchaseBtnClickListener;

    @Override
    public void showData(RecyclerView.ViewHolder holder, int position, List<CloudService> dataList) {
        // Type 2 is returned only for a non-empty list, so the placeholder holder is never bound
        // and needs no data.
        if (getItemViewType(position) == 2) {
            CloudServiceViewHolder cloudDeviceViewHolder = (CloudServiceViewHolder) holder;
            CloudService cloudService = dataList.get(position);
            // The adapter listens to each row itself and forwards events to the activity's
            // listener; the row's own listener knows its service for the current product's link.
            cloudDeviceViewHolder.cloudServiceView.setOnPurchaseBtnClickListener(new RowListener(cloudService));
            cloudDeviceViewHolder.cloudServiceView.setCloudService(cloudService);
            // Margins depend on the position, so they are set again at every bind; otherwise a
            // recycled view would keep another row's margins.
            initItemMargin(cloudDeviceViewHolder.itemView,position);
        }
    }

    @Override
    public View createView(ViewGroup viewGroup, int viewType) {
        // Follows the same rule as getItemViewType: 1 inflates the placeholder, and any other
        // value inflates the service row.
        if(viewType == 1){
            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_cloud_service_empty, viewGroup, false);
        }else{
            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_cloud_service, viewGroup, false);
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        if(viewType == 1){
            return new EmptyCloudServiceViewHolder(v);
        }else{
            return new CloudServiceViewHolder(v);
        }
    }

    public final void initItemMargin(View itemView,int position){
          // The listener removes itself on its first call, so the margins are set once per bind,
          // after the view has its RecyclerView layout params.
          itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                  itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                  RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)itemView.getLayoutParams();
                  // With three services, row 0 gets 14dp top and 0 bottom, row 1 gets 4dp top and
                  // 0 bottom, and row 2 gets 4dp top and 14dp bottom; a single service gets 14dp
                  // on both sides. The list size is read at layout time, not at bind time.
                  if(position == 0 ){
                      params.topMargin = ArmsUtils.dip2px(mActivity,14f);
                  }else{
                      params.topMargin = ArmsUtils.dip2px(mActivity,4f);
                  }

                  if(position == mItemDataList.size()-1){
                      params.bottomMargin = ArmsUtils.dip2px(mActivity,14f);
                  }else{
                      params.bottomMargin = 0;
                  }
                  itemView.setLayoutParams(params);
              }
          });
    }

    /**
     * The CloudServiceView is looked up once here and reused at each bind.
     */
    public static class CloudServiceViewHolder extends RecyclerView.ViewHolder {
        public CloudServiceView cloudServiceView;
        public CloudServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            cloudServiceView = itemView.findViewById(R.id.cloud_service_view);
        }
    }

    /**
     * One row's listener: every link goes through the adapter, the current product's with the
     * row's service.
     */
    private class RowListener implements CloudServiceView.OnPurchaseBtnClickListener {
        private final CloudService cloudService;

        RowListener(CloudService cloudService) {
            this.cloudService = cloudService;
        }

        @Override
        public void onItemClick(int deviceType, long deviceId, String deviceName, int pim, String productName, long workIndate, int isSubscribe, int upLoad, int cycle, int serviceId, CloudService cloudService) {
            // The CloudService passed here is the view's own argument, which shadows the field.
            CloudServiceAdapter.this.onItemClick(deviceType, deviceId, deviceName, pim, productName, workIndate, isSubscribe, upLoad, cycle, serviceId, cloudService);
        }

        @Override
        public void onRedirectToBindPage(CloudService cloudService) {
            CloudServiceAdapter.this.onRedirectToBindPage(cloudService);
        }

        @Override
        public void onRedirectToH5(String url) {
            CloudServiceAdapter.this.onRedirectToH5(url);
        }

        @Override
        public void onVisibleMoreServiceView(List<CloudService.ProductListBean> cloudDataList, int deviceType) {
            CloudServiceAdapter.this.onVisibleMoreServiceView(cloudDataList, deviceType);
        }

        @Override
        public void launchRenewalManagementPage(String productListBeanJson, int deviceType) {
            CloudServiceAdapter.this.launchRenewalManagementPage(productListBeanJson, deviceType);
        }

        @Override
        public void launchRenewalManagementPage() {
            CloudServiceAdapter.this.launchRenewalManagementPage(cloudService);
        }
    }

    public static class EmptyCloudServiceViewHolder extends RecyclerView.ViewHolder {
        public EmptyCloudServiceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no data there is still one row (see getItemCount), and that row is the placeholder.
        if(mItemDataList == null || mItemDataList.size() == 0){
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so that the placeholder row appears; otherwise returns the
        // base count.
        if (mItemDataList.size() == 0) {
            return 1;
        }
        return super.getItemCount();
    }


    @Override
    public void onRedirectToH5(String url) {
        // Each forwarding method below has the same null check, so with no listener set a click
        // does nothing.
        if(onPurchaseBtnClickListener != null){
            onPurchaseBtnClickListener.onRedirectToH5(url);
        }
    }

    @Override
    public void onRedirectToBindPage(CloudService cloudService) {
        if(onPurchaseBtnClickListener != null){
            onPurchaseBtnClickListener.onRedirectToBindPage(cloudService);
        }
    }

    @Override
    public void onVisibleMoreServiceView(List<CloudService.ProductListBean> futureList,int serviceId) {
        if(onPurchaseBtnClickListener != null){
            onPurchaseBtnClickListener.onVisibleMoreServiceView(futureList,serviceId);
        }
    }
    @Override
    public void onItemClick(int position, long serviceId, String deviceId, int serviceType, String orderId, long orderTime, int isAutoRenew, int isRenewable, int isFuturePackage, int serviceLevel, CloudService cloudService) {
        if(onPurchaseBtnClickListener != null){
            onPurchaseBtnClickListener.onItemClick(position,serviceId,deviceId,serviceType,orderId,orderTime,isAutoRenew,isRenewable,isFuturePackage,serviceLevel,cloudService);
        }
    }

    /**
     * The current product's link gives no arguments: the adapter can't tell the row, so each row's
     * RowListener names its own product instead.
     */
    @Override
    public void launchRenewalManagementPage() {

    }

    /**
     * A row's renewal-management link for the current product: the product as JSON and the
     * service type, as the pending product's link hands them on.
     */
    public void launchRenewalManagementPage(CloudService cloudService) {
        // When the service has no current product, nothing is launched and the click has no
        // effect.
        CloudService.ProductListBean current = CloudServiceUtils.getCurrentCloudService(cloudService.getProductList());
        if (current != null) {
            // This reaches the activity's onManageService with the product JSON in the orderId
            // slot and the service type in the isAutoRenew slot.
            launchRenewalManagementPage(JSON.toJSONString(current), cloudService.getServiceType());
        }
    }

    /**
     * Both the one-argument form above and a row's launch with an explicit product end here, and
     * the activity's listener receives the two values unchanged.
     */
    @Override
    public void launchRenewalManagementPage(String orderId,int isAutoRenew) {
        if(onPurchaseBtnClickListener != null){
            onPurchaseBtnClickListener.onManageService(orderId,isAutoRenew);
        }
    }
}
