/*
 * Binds each reminder in the list into a row for a load-more list, reusing a ViewHolder kept in
 * the row's tag. Each row shows the type icon and name, the due time coloured by whether it has
 * passed, a day-offset label, the repeat interval, notes, and pet and device names. A section
 * heading shows on the first row and on the row where times cross from past to future, so headings
 * line up with sections only when items are ordered with past reminders before future ones.
 * Tapping the complete button reports the row position to the OnClickListener. After layout, a
 * one-shot listener splits the name row's width between the pet and device names.
 */
package com.tordavia.android.activities.remind.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.remind.utils.ReminderUtils;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.util.Date;
import java.util.List;

public class RemindDetailListAdapter2_0 extends LoadMoreBaseAdapter {
    private int mRemindListType;
    /**
     * Receives onComplete with the row's position; only the first constructor sets it.
     */
    private RemindDetailListAdapter2_0.OnClickListener onClickListener;

    public RemindDetailListAdapter2_0(Activity activity, List<RemindDetail> list, RemindDetailListAdapter2_0.OnClickListener onClickListener) {
        super(activity, list);
        this.onClickListener = onClickListener;
    }

    public RemindDetailListAdapter2_0(Activity activity, List<RemindDetail> list) {
        super(activity, list);
    }

    public RemindDetailListAdapter2_0(Activity activity, List<RemindDetail> list, int remindListType) {
        super(activity, list);
        this.mRemindListType = remindListType;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getContentView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // A convertView whose tag is not a ViewHolder is not reused, and a fresh row is inflated
        // instead.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // Inflated with no parent, so the root's XML layout params are not resolved against
            // the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_health_remind_list2_0, null);
            holder.typeImg = (ImageView) convertView.findViewById(R.id.remind_type_image);
            holder.llNameView = (LinearLayout) convertView.findViewById(R.id.ll_name_view);
            holder.typeTv = (TextView) convertView.findViewById(R.id.remind_type_tv);
            holder.petNameTv = (TextView) convertView.findViewById(R.id.pet_name_tv);
            holder.deviceNameTv = (TextView) convertView.findViewById(R.id.device_name_tv);
            holder.remindTime = (TextView) convertView.findViewById(R.id.remind_time_tv);
            holder.tvDay = (TextView) convertView.findViewById(R.id.tv_day);
            holder.tvRepeat = (TextView) convertView.findViewById(R.id.tv_repeat);
            holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.tvComplete = (TextView) convertView.findViewById(R.id.tv_complete);
            holder.tvCategory = (TextView) convertView.findViewById(R.id.tv_category);
            holder.llRepeat = (LinearLayout) convertView.findViewById(R.id.ll_repeat);
            holder.llRemark = (LinearLayout) convertView.findViewById(R.id.ll_remark);
            // Storing the holder in the tag lets the next reuse of this view skip the findViewById
            // lookups.
            convertView.setTag(holder);
        }
        final RemindDetail remindDetail = (RemindDetail) getItem(position);
        // Hidden first because a recycled row may still show the heading from its previous
        // position.
        holder.tvCategory.setVisibility(View.GONE);
        // The first row always gets a heading: Late_remind if its time has passed, otherwise
        // Plan_to_remind.
        if (position == 0) {
            try {
                holder.tvCategory.setVisibility(View.VISIBLE);
                if (DateUtil.parseISO8601Date(remindDetail.getTime()).getTime() < (new Date().getTime())) {
                    holder.tvCategory.setText(mActivity.getResources().getString(R.string.Late_remind));

                } else {
                    holder.tvCategory.setText(mActivity.getResources().getString(R.string.Plan_to_remind));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Later rows show Plan_to_remind only at the boundary where the previous item is past
            // and this one is still ahead. With now at 10:00, a previous 09:00 and a current 11:00
            // show the heading, while 11:00 followed by 12:00 shows none. An item exactly at now
            // counts as neither late nor ahead.
            RemindDetail remindDetailPre = (RemindDetail) getItem(position - 1);
            try {
                long nowTime = new Date().getTime();
                boolean isPreviousLate = DateUtil.parseISO8601Date(remindDetailPre.getTime()).getTime() < nowTime;
                boolean isCurrentNoLate = DateUtil.parseISO8601Date(remindDetail.getTime()).getTime() > nowTime;
                if (isPreviousLate && isCurrentNoLate) {
                    holder.tvCategory.setVisibility(View.VISIBLE);
                    holder.tvCategory.setText(mActivity.getResources().getString(R.string.Plan_to_remind));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ((BaseApplication) mActivity.getApplication()).getAppComponent().imageLoader()
                .loadImage(mActivity, GlideImageConfig.builder()
                        .url(remindDetail.getType().getImg())
                        .imageView(holder.typeImg)
                        .errorPic(R.drawable.default_image_middle)
                        .build());

        // Type id "9" shows the reminder's own name instead of the type's name.
        if (remindDetail.getType().getId().equals("9")) {
            holder.typeTv.setText(remindDetail.getName());
        } else {
            holder.typeTv.setText(remindDetail.getType().getName());
        }
        // The text is set before the try, so the time still shows if the ISO 8601 parse below
        // throws; only the colour depends on that parse.
        holder.remindTime.setText(DateUtil.getFormatDateFromString(remindDetail.getTime()));
        try {
            // Past times are drawn in remind_warn_red and others in light_black; both branches set
            // a colour because rows are recycled.
            if (DateUtil.parseISO8601Date(remindDetail.getTime()).getTime() < (new Date().getTime())) {
                holder.remindTime.setText(DateUtil.getFormatDateFromString(remindDetail.getTime()));
                holder.remindTime.setTextColor(mActivity.getResources().getColor(R.color.remind_warn_red));

            } else {
                holder.remindTime.setText(DateUtil.getFormatDateFromString(remindDetail.getTime()));
                holder.remindTime.setTextColor(mActivity.getResources().getColor(R.color.light_black));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //提醒预计时间
        int day = DateUtil.getOffsetDaysToTodayFromString(remindDetail.getTime());
        // day is DateUtil's whole-day offset from today. On the same day, the exact time chooses
        // between Remind_expired and Today.
        if (day == 0) {
            try {
                if (DateUtil.parseISO8601Date(remindDetail.getTime()).getTime() < (new Date().getTime())) {
                    holder.tvDay.setText(R.string.Remind_expired);
                } else {
                    holder.tvDay.setText(R.string.Today);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Negative offsets are overdue: -1 gives "1" plus Unit_day and -3 gives "3" plus
            // Unit_days, placed in Remind_overdue_format. Positive offsets always use Unit_days,
            // so 1 becomes "1" plus Unit_days in Plan_to_remind_left_date_format.
            if (day < 0) {
                String date = -day + (day < -1 ? mActivity.getString(R.string.Unit_days) : mActivity.getString(R.string.Unit_day));
                String text = mActivity.getResources().getString(R.string.Remind_overdue_format, date);
                holder.tvDay.setText(text);
            } else {
                String date = day + mActivity.getString(R.string.Unit_days);
                String text = mActivity.getResources().getString(R.string.Plan_to_remind_left_date_format, date);
                holder.tvDay.setText(text);
            }
        }

        //提醒重复次数
        String repeat = remindDetail.getRepeat();
        // A null or empty repeat hides the repeat row, and None is written into the hidden text
        // view.
        if (TextUtils.isEmpty(repeat)) {
            holder.llRepeat.setVisibility(View.GONE);
            holder.tvRepeat.setText(mActivity.getString(R.string.None));
        } else {
            holder.llRepeat.setVisibility(View.VISIBLE);
            String dateText = "";
            // repeat is read as a count followed by one unit character. For a three-character
            // value, the first two characters are the count and the last is the unit key passed to
            // ReminderUtils.getDateUnit. isMore is true when the count exceeds 1, so the plural
            // unit text can be chosen.
            if (repeat.length() > 1) {
                String count = repeat.substring(0, repeat.length() - 1);
                String unit = repeat.substring(repeat.length() - 1);
                boolean isMore = Integer.parseInt(count) > 1 ? true : false;
                String unitText = ReminderUtils.getDateUnit(mActivity, unit, isMore);
                dateText = count + unitText;
                holder.tvRepeat.setText(dateText);
            }
        }

        //提醒备注
        if (TextUtils.isEmpty(remindDetail.getNotes())) {
            // With no notes the remark row is hidden; Pet_state_null is only written into the
            // hidden view.
            holder.llRemark.setVisibility(View.GONE);
            holder.tvRemark.setText(R.string.Pet_state_null);
        } else {
            holder.llRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText(remindDetail.getNotes());
        }

        // The pet name is hidden when there is no pet or no name. Pets that FamilyUtils says do
        // not belong to the current user get the Mate_share_setting label in full-width
        // parentheses.
        if (remindDetail.getPet() == null || TextUtils.isEmpty(remindDetail.getPet().getName())) {
            holder.petNameTv.setVisibility(View.GONE);
        } else {
            FamilyUtils familyUtils = FamilyUtils.getInstance();
            if (!familyUtils.isPetBelongToMyself(mActivity, remindDetail.getPet().getId())) {
                holder.petNameTv.setText(remindDetail.getPet().getName() + "（" + mActivity.getResources().getString(R.string.Mate_share_setting) + "）");
            } else {
                holder.petNameTv.setText(remindDetail.getPet().getName());
            }
            holder.petNameTv.setVisibility(View.VISIBLE);
        }
        // The device name shows only when the type's withDeviceType is neither "-1" nor empty and
        // FamilyUtils finds the device by id and type. Shared devices get the same
        // Mate_share_setting suffix.
        if("-1".equals(remindDetail.getType().getWithDeviceType()) || TextUtils.isEmpty(remindDetail.getType().getWithDeviceType())){
            holder.deviceNameTv.setVisibility(View.GONE);
        } else {
            FamilyDeviceInfor familyDeviceInfor = FamilyUtils.getInstance().getFamilyDeviceInforThroughDevice(mActivity, remindDetail.getDeviceId(), remindDetail.getDeviceType());
            if (familyDeviceInfor != null) {
                holder.deviceNameTv.setVisibility(View.VISIBLE);
                if (FamilyUtils.getInstance().checkIsSharedDevice(mActivity, remindDetail.getDeviceId(), remindDetail.getDeviceType())) {
                    holder.deviceNameTv.setText(familyDeviceInfor.getDeviceName() + "（" + mActivity.getResources().getString(R.string.Mate_share_setting) + "）");
                } else {
                    holder.deviceNameTv.setText(familyDeviceInfor.getDeviceName());
                }
            } else {
                holder.deviceNameTv.setVisibility(View.GONE);
            }
        }
        // The max widths depend on llNameView's measured width, which is known only after layout,
        // so they are applied from a global layout callback.
        ViewTreeObserver viewTreeObserver = holder.llNameView.getViewTreeObserver();
//                    注册ViewTreeObserver监听器
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so each bind registers one
                // listener that runs once.
                holder.llNameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
//                        在此处获取View的实际宽度
                int parentWidth = holder.llNameView.getWidth();
//                      根据实际宽度重新设置子View的宽度
                if (holder.deviceNameTv.getVisibility() == View.VISIBLE && holder.petNameTv.getVisibility() == View.VISIBLE) {
                    holder.petNameTv.setMaxWidth(parentWidth / 2);
                    holder.deviceNameTv.setMaxWidth(parentWidth / 2);
                } else if (holder.deviceNameTv.getVisibility() == View.VISIBLE) {
                    holder.deviceNameTv.setMaxWidth(parentWidth);

                } else if (holder.petNameTv.getVisibility() == View.VISIBLE) {
                    holder.petNameTv.setMaxWidth(parentWidth);
                }
            }
        });
        // The screens pass their listener through the constructor that takes one.
        holder.tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                onClickListener.onComplete(position);
            }
        });
        // The cast requires tvComplete's parent to be a RelativeLayout. The top margin follows the
        // optional rows above it: 7dp when notes show, 10dp when only repeat shows, and 26dp when
        // neither shows. dip2px converts these values to pixels for the screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvComplete.getLayoutParams();
        if (holder.llRemark.getVisibility() == View.VISIBLE) {
            layoutParams.topMargin = ArmsUtils.dip2px(parent.getContext(), 7);
        } else {
            if (holder.llRepeat.getVisibility() == View.VISIBLE) {
                layoutParams.topMargin = ArmsUtils.dip2px(parent.getContext(), 10);
            } else {
                layoutParams.topMargin = ArmsUtils.dip2px(parent.getContext(), 26);
            }
        }
        holder.tvComplete.setLayoutParams(layoutParams);
        return convertView;
    }

    /**
     * Caches a row's child views; one is created per inflated row and kept in its tag.
     */
    public class ViewHolder {
        public ImageView typeImg;
        public TextView typeTv;
        public TextView remindTime;
        public TextView tvDay;
        public TextView tvRepeat;
        public TextView tvRemark;
        public TextView tvCategory;
        public TextView tvComplete;
        public TextView petNameTv;
        public TextView deviceNameTv;
        public LinearLayout llRepeat;
        public LinearLayout llRemark;
        public LinearLayout llNameView;
    }

    /**
     * Callback for the complete button; position is the item's index in the adapter.
     */
    public interface OnClickListener {
        void onComplete(int position);
    }
}
