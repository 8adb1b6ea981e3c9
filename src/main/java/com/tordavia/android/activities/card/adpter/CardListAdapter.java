/*
 * Renders a list of user cards in a RecyclerView, one row per CardInfo plus one extra trailing row
 * whose card layout is hidden. Each bind picks one of two styles from the exchange status. Cards
 * with status above 1 are greyed, show a status image and can be swiped to reveal delete. The rest
 * show the exchange button and, when close to expiry, a countdown, with swiping turned off.
 * Exchange, copy and delete taps are passed with the row's CardInfo to one optional
 * CardClickListener set by the host.
 */
package com.tordavia.android.activities.card.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.card.mode.CardInfo;
import com.tordavia.android.activities.card.mode.CardSkuInfo;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.MyCardHolder> {
    /**
     * Must be non-null: getItemCount and onBindViewHolder read its size directly.
     */
    public List<CardInfo> list;
    public final Context context;

    /**
     * Can be set before or after rows are bound, because each click handler reads the field when
     * tapped, not when bound.
     */
    public void setCardClickListener(CardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public CardClickListener cardClickListener;

    public CardListAdapter(Context context, List<CardInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and redraws every row, since no per-item change information is
     * available.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<CardInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_list, parent, false);
        return new MyCardHolder(view);
    }

    @Override
    public int getItemCount() {
        // Adds one extra position after the last card, so 3 cards give 4 rows; an empty list gives
        // 0 rows, so no extra row.
        return list.size() > 0 ? list.size() + 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyCardHolder holder, int position) {
        // The extra trailing position has no CardInfo; its layout is hidden and it returns before
        // list.get would go out of range.
        if (position > list.size() - 1) {
            holder.layout.setVisibility(View.GONE);
            return;
        } else {
            holder.layout.setVisibility(View.VISIBLE);
        }
        CardInfo item = list.get(position);
        // Any status above 1 uses the greyed style; below, 2 and 4 get their own images and any
        // other such value, such as 3, falls to the third image.
        boolean used = item.getExchangeStatus() > 1;
        if (used) {
            holder.layout.setBackgroundResource(R.drawable.img_card_bg_gray);
            holder.vLine.setBackgroundResource(R.drawable.img_card_line_gray);
            holder.tvCardName.setTextColor(ContextCompat.getColor(context, R.color.t4_text_gray));
            holder.tvDeadLine.setVisibility(View.GONE);
            holder.tvGoExchange.setVisibility(View.GONE);
            holder.ivUsed.setVisibility(View.VISIBLE);
            // A missing language setting counts as "zh_CN"; any other stored value selects the _en
            // image variants.
            String lang = DataHelper.getStringSF(context, "SHARED_SETTING_LANGUAGE");
            if (lang == null) {
                lang = "zh_CN";
            }
            if (item.getExchangeStatus() == 2) {
                if (lang.equals("zh_CN")) {
                    holder.ivUsed.setImageResource(R.drawable.img_service_used);
                } else {
                    holder.ivUsed.setImageResource(R.drawable.img_service_used_en);
                }
            } else if (item.getExchangeStatus() == 4) {
                if (lang.equals("zh_CN")) {
                    holder.ivUsed.setImageResource(R.drawable.img_service_abandon);
                } else {
                    holder.ivUsed.setImageResource(R.drawable.img_service_abandon_en);
                }
            } else {
                if (lang.equals("zh_CN")) {
                    holder.ivUsed.setImageResource(R.drawable.img_service_past);
                } else {
                    holder.ivUsed.setImageResource(R.drawable.img_service_past_en);
                }
            }
            holder.rlLeft.setAlpha(0.5f);
            // Swipe, and with it the delete button, is only reachable on greyed cards.
            holder.swipeMenuLayout.setSwipeEnable(true);
        } else {
            // Holders are recycled, so each branch resets every property the other branch changes:
            // swipe, backgrounds, text colour, visibilities and alpha. Dropping one would leak a
            // previous row's style.
            holder.swipeMenuLayout.setSwipeEnable(false);
            holder.layout.setBackgroundResource(R.drawable.img_card_bg);
            holder.vLine.setBackgroundResource(R.drawable.img_card_line);
            holder.tvCardName.setTextColor(ContextCompat.getColor(context, R.color.color_955B2F));
            holder.tvDeadLine.setVisibility(View.VISIBLE);
            holder.tvGoExchange.setVisibility(View.VISIBLE);
            holder.ivUsed.setVisibility(View.GONE);
            holder.rlLeft.setAlpha(1f);
        }
        // A null image URL arrives as "" from the getter; default_image is used when loading
        // fails.
        GlideImageConfig config = GlideImageConfig.builder().url(item.getCardCouponImage()).errorPic(R.drawable.default_image).imageView(holder.ivCard).build();
        ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),config);
        holder.tvCardName.setText(item.getCardCouponName());
        holder.tvCardNo.setText(item.getCardCode());
        // A null or empty card code hides the whole card-number group, including the copy icon.
        holder.groupCardNo.setVisibility(item.getCardCode().isEmpty() ? View.GONE : View.VISIBLE);
        String endDate = context.getResources().getString(R.string.My_card_coupon_num_end_date_title) + DateUtil.getChinaStrTime(item.getExchangeEndDate());
        holder.tvExchangeTime.setText(endDate);
        // The one-element String[] is passed as the varargs array itself, so the joined device
        // names fill the first format argument.
        String[] deviceArray = {getDeviceTypes(item.getSkuList())};
        String deviceTypeStr = context.getResources().getString(R.string.My_card_coupon_num_limit, deviceArray);
        holder.tvUseDevice.setText(deviceTypeStr);
        // Integer division truncates: 5000 minutes gives 3 days, so the countdown still shows,
        // while 5760 gives 4 and hides it.
        int day = item.getRemainMinute() / 60 / 24;
        if (day > 3) {
            holder.tvDeadLine.setVisibility(View.GONE);
        } else if (used) {
            holder.tvDeadLine.setVisibility(View.GONE);
        } else {
            holder.tvDeadLine.setVisibility(View.VISIBLE);
            holder.tvDeadLine.setText(getTimeStr(item.getRemainMinute()));
        }
        // Each bind replaces these listeners, so a recycled holder always reports the CardInfo it
        // currently shows.
        holder.tvGoExchange.setOnClickListener(v -> {
            if (cardClickListener != null) {
                cardClickListener.exchange(item);
            }
        });
        //复制
        holder.ivCardCopy.setOnClickListener(v -> {
            if (cardClickListener != null) {
                cardClickListener.copy(item);
            }
        });
        //删除
        holder.tvDel.setOnClickListener(v -> {
            if (cardClickListener != null) {
                cardClickListener.delete(item);
            }
        });

    }

    /**
     * Converts remaining minutes into an expiry text. Under a day it formats zero-padded hours and
     * minutes, for example 125 becomes "02:05". Otherwise it gives whole days with the singular or
     * plural unit, for example 2880 becomes 2 plus Unit_days. Both forms are wrapped in the same
     * My_card_coupon_expire format string.
     */
    public final String getTimeStr(int remainMinute) {
        String timeStr;
        int day = remainMinute / 60 / 24;
        if (day < 1) {//不足一天，显示还剩时分
            // Safe as hours because this branch only runs below 1440 minutes, so hour stays
            // between 0 and 23.
            int hour = remainMinute / 60;
            String hh = hour < 10 ? ("0" + hour) : String.valueOf(hour);
            int min = remainMinute % 60;
            String mm = min < 10 ? ("0" + min) : String.valueOf(min);
            timeStr = hh + ":" + mm;
            timeStr = context.getResources().getString(R.string.My_card_coupon_expire, timeStr);
        } else {
            String dayString = context.getResources().getString(day > 1 ? R.string.Unit_days : R.string.Unit_day);
            timeStr = day + dayString;
            timeStr = context.getResources().getString(R.string.My_card_coupon_expire, timeStr);
        }
        return timeStr;
    }

    /**
     * Maps each SKU's device type by exact match to a localized name and joins the names with "、".
     * Types that match none of the listed codes are skipped. For example [T5, unknown, T7] gives
     * the T5 name, then "、", then the T7 name. A null or empty list gives "".
     */
    public final String getDeviceTypes(List<CardSkuInfo> deviceTypes) {
        StringBuilder stringBuilder = new StringBuilder();
        if (deviceTypes == null || deviceTypes.size() < 1) {
            return stringBuilder.toString();
        }
        for (CardSkuInfo type : deviceTypes) {
            // D4H and D4SH accept two case spellings; every other code must match exactly.
            if (type.getDeviceType().equals("D4H") || type.getDeviceType().equals("D4h")) {
                stringBuilder.append(context.getResources().getString(R.string.D4H_name_default));
                stringBuilder.append("、");
            } else if (type.getDeviceType().equals("D4SH") || type.getDeviceType().equals("D4sh")) {
                stringBuilder.append(context.getResources().getString(R.string.D4SH_name_default));
                stringBuilder.append("、");
            } else if (type.getDeviceType().equals("T6")) {
                stringBuilder.append(context.getResources().getString(R.string.T6_name_default));
                stringBuilder.append("、");
            } else if (type.getDeviceType().equals("T5")) {
                stringBuilder.append(context.getResources().getString(R.string.T5_name_default));
                stringBuilder.append("、");
            } else if (type.getDeviceType().equals("T7")) {
                stringBuilder.append(context.getResources().getString(R.string.T7_name_default));
                stringBuilder.append("、");
            } else if (type.getDeviceType().equals("W7h")) {
                stringBuilder.append(context.getResources().getString(R.string.W7h_name_default));
                stringBuilder.append("、");
            }
        }

        String string = stringBuilder.toString();
        // Strips the trailing separator left by the loop; if nothing matched there is no separator
        // and "" is returned.
        if (string.contains("、")) {
            string = string.substring(0, string.lastIndexOf("、"));
        }
        return string;
    }

    /**
     * Looks up every row view once at creation, so binding does no view searches.
     */
    public static class MyCardHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout layout;
        public RelativeLayout rlLeft;
        public ImageView ivCard;
        public View vLine;
        public TextView tvCardName;
        public TextView tvDeadLine;
        public Group groupCardNo;
        public TextView tvCardNo;
        public ImageView ivCardCopy;
        public TextView tvExchangeTime;
        public TextView tvUseDevice;
        public TextView tvGoExchange;
        public ImageView ivUsed;
        public SwipeMenuLayout swipeMenuLayout;
        public TextView tvDel;

        public MyCardHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            rlLeft = itemView.findViewById(R.id.rl_left);
            ivCard = itemView.findViewById(R.id.iv_card);
            vLine = itemView.findViewById(R.id.v_line);
            tvCardName = itemView.findViewById(R.id.tv_card_name);
            tvDeadLine = itemView.findViewById(R.id.tv_dead_line);
            groupCardNo = itemView.findViewById(R.id.group_card_no);
            tvCardNo = itemView.findViewById(R.id.tv_card_no);
            ivCardCopy = itemView.findViewById(R.id.iv_card_no_copy);
            tvExchangeTime = itemView.findViewById(R.id.tv_exchange_time);
            tvUseDevice = itemView.findViewById(R.id.tv_use_device);
            tvGoExchange = itemView.findViewById(R.id.tv_go_exchange);
            ivUsed = itemView.findViewById(R.id.iv_used);
            swipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
            tvDel = itemView.findViewById(R.id.tv_del);
            // Swipe direction is fixed per holder: left swipe unless CommonUtils.isLanguageIsIw()
            // returns true.
            swipeMenuLayout.setLeftSwipe(!CommonUtils.isLanguageIsIw());
        }

    }

    /**
     * Each callback receives the CardInfo bound to the tapped row.
     */
    public interface CardClickListener {
        void exchange(CardInfo cardInfo);

        void copy(CardInfo cardInfo);

        void delete(CardInfo cardInfo);
    }
}
