/*
 * Shows purchase order entries in a RecyclerView, each row with a date, title, price, item count
 * and a product picture. setDataList replaces the list and refreshes. Each bind reads the entry at
 * its position and asks the application's image loader to fetch the picture with 10dp rounded
 * corners, using the application context from CommonUtils.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class ShoppingRecordAdapter extends RecyclerView.Adapter<ShoppingRecordAdapter.ShoppingRecordViewHolder> {

    public Context mContext;
    public List<ShoppingRecord.OrderInfor> dataList = new ArrayList<>();

    public List<ShoppingRecord.OrderInfor> getDataList() {
        return dataList;
    }

    /**
     * The list is kept by reference, not copied, and every row is redrawn.
     */
    public void setDataList(List<ShoppingRecord.OrderInfor> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public ShoppingRecordAdapter(Context mContext){
        this.mContext =mContext;
    }



    @NonNull
    @Override
    public ShoppingRecordAdapter.ShoppingRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating into the parent without attaching lets the row take the RecyclerView's layout
        // parameters.
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_shopping_record,parent,false);
        return new ShoppingRecordViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ShoppingRecordAdapter.ShoppingRecordViewHolder holder, int position) {
        // Binding is skipped for a null list or an out-of-range position, which leaves whatever
        // the recycled holder last showed.
        if(dataList !=null&&position<dataList.size()) {
            holder.goodsData.setText(dataList.get(position).getDay());
            holder.goodsName.setText(dataList.get(position).getTitle());
            // String.format uses the default locale, so 12.5 becomes "¥12.50", or "¥12,50" where a
            // comma is the decimal separator.
            holder.goodsPrice.setText("¥" + String.format("%.2f",dataList.get(position).getPrice()));
            // A count of 3 is shown as "x3".
            holder.goodsNum.setText("x"+Integer.toString(dataList.get(position).getCount()));
            ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                    GlideImageConfig.builder()
                            .url(dataList.get(position).getPicPath())
                            .imageView(holder.goodsImage)
                            .transformation(new GlideRoundTransform(CommonUtils.getAppContext(),
                                    (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 10)))
                            .build());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Caches the row's views once at creation, so binds do not repeat findViewById. goodsData
     * holds the date text.
     */
    public static class ShoppingRecordViewHolder extends RecyclerView.ViewHolder{

        public ImageView goodsImage;
        public TextView goodsData;
        public TextView goodsName;
        public TextView goodsPrice;
        public TextView goodsNum;


        public ShoppingRecordViewHolder(View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.iv_shopping_record);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            goodsPrice = itemView.findViewById(R.id.tv_goods_price);
            goodsData = itemView.findViewById(R.id.tv_goods_date);
            goodsNum = itemView.findViewById(R.id.tv_goods_num);

        }
    }
}
