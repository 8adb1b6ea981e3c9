/*
 * Shows purchase-link banners as a list of images. Each image is sized to the screen width and
 * loaded through the application's image loader, with rounded corners and a fallback drawable.
 * setDatas swaps in the caller's list object itself, so the adapter and the caller share one list.
 * Tapping a banner hands its BuyLinkResult to the OnAdapterItemClick callback passed to the
 * constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.model.BuyLinkResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class RemoteConnectDeviceBuyLinkAdapter extends RecyclerView.Adapter<RemoteConnectDeviceBuyLinkAdapter.AllSupportDeviceViewHolder> {

    /**
     * This starts as an empty list, so getItemCount returns 0 until setDatas supplies the real
     * list.
     */
    public List<BuyLinkResult> datas = new ArrayList<>();
    public Context context;
    public OnAdapterItemClick onAdapterItemClick;

    public RemoteConnectDeviceBuyLinkAdapter(Context context, OnAdapterItemClick onAdapterItemClick) {
        this.context = context;
        this.onAdapterItemClick = onAdapterItemClick;
    }

    public void setDatas(List<BuyLinkResult> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public AllSupportDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AllSupportDeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_remote_ble_buy_link, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AllSupportDeviceViewHolder holder, int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.linkImage.getLayoutParams();
        // Width is the screen width minus 32dp, and height keeps a 0.508 ratio. For example, on a
        // 1080px screen with 32dp = 96px, width is 984 and height is (int) 499.872 = 499.
        params.width = (int) (DeviceUtils.getScreenWidth(context) - DeviceUtils.dpToPixel(context, 32.0F));
        params.height = (int) (params.width * 0.508);
        holder.linkImage.setLayoutParams(params);
        BuyLinkResult buyLinkResult = datas.get(position);
        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                GlideImageConfig
                        .builder()
                        .url(buyLinkResult.getImgUrl())
                        .imageView(holder.linkImage)
                        .errorPic(R.drawable.default_image_middle)
                        .transformation(new GlideRoundTransform(context, (int) DeviceUtils.dpToPixel(context, 10.0F)))
                        .build());
        holder.linkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again when the click happens, using the position captured
                // at bind time.
                BuyLinkResult buyLinkResult = datas.get(position);
                onAdapterItemClick.onClick(buyLinkResult);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds only the banner ImageView. It is an inner, non-static class, so each holder keeps a
     * reference to its adapter.
     */
    public class AllSupportDeviceViewHolder extends RecyclerView.ViewHolder {

        public ImageView linkImage;

        public AllSupportDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            linkImage = itemView.findViewById(R.id.link_image);

        }
    }


    /**
     * This callback receives the BuyLinkResult of the tapped banner.
     */
    public interface OnAdapterItemClick {
        void onClick(BuyLinkResult buyLinkResult);
    }
}
