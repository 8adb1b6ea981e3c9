/*
 * Renders one reminder row per RemindDetail, reusing row views through a ViewHolder kept in each
 * view's tag. For each row it loads the type image through the application's image loader, shows
 * the reminder's own name or falls back to its type name, shows the pet name only when one exists,
 * and formats the reminder time. A whole-day offset from today picks the countdown shown: same-day
 * reminders compare the exact instant to show expired in red or today in blue, past days show as
 * expired in red, and future days show as time left in blue.
 */
package com.tordavia.android.activities.remind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.LoadMoreBaseAdapter;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.util.Date;
import java.util.List;

public class RemindDetailListAdapter extends LoadMoreBaseAdapter {
	
	/**
	 * A value of 1 hides each row's date block; any other value shows it.
	 */
	private int mRemindListType;

	public RemindDetailListAdapter(Activity activity, List<RemindDetail> remindList, int pRemindListType) {
		super(activity, remindList);
		this.mRemindListType = pRemindListType;
	}

	@Override
	public long getItemId(int pPosition) {

		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getContentView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A view is reused only when its tag is this adapter's ViewHolder, so a null view or a
		// view tagged with something else gets a fresh inflation instead of a bad cast.
		if(convertView != null && convertView.getTag() instanceof ViewHolder){			
			mViewHolder = (ViewHolder) convertView.getTag();
		}else{			
			mViewHolder = new ViewHolder();
			// Inflated with a null root, which is why the InflateParams lint warning is
			// suppressed; the view is returned to the list, which attaches it.
			View newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_health_remind_list, null);
			mViewHolder.typeImg = (ImageView) newView.findViewById(R.id.remind_type_image);
			mViewHolder.typeTv = (TextView) newView.findViewById(R.id.remind_type_tv);
			mViewHolder.petNameTv = (TextView) newView.findViewById(R.id.pet_name_tv);
			mViewHolder.remindTime = (TextView) newView.findViewById(R.id.remind_time_tv);
			mViewHolder.tvState = (TextView) newView.findViewById(R.id.tv_state);
			mViewHolder.tvDay = (TextView) newView.findViewById(R.id.tv_day);
			mViewHolder.llRemindDate =  (LinearLayout) newView.findViewById(R.id.ll_remind_date);
			convertView = newView;
			convertView.setTag(mViewHolder);
		}
		// getType() is dereferenced below for the image and the fallback name, so each item needs
		// a non-null type.
		RemindDetail remindDetail = (RemindDetail) getItem(position);
		((BaseApplication) mActivity.getApplication()).getAppComponent().imageLoader().loadImage(mActivity, GlideImageConfig.builder()
				.url(remindDetail.getType().getImg())
				.imageView(mViewHolder.typeImg)
				.errorPic(R.drawable.default_image_middle)
				.build());
		// A null or empty custom name falls back to the type's name.
		if (!TextUtils.isEmpty(remindDetail.getName())) {
			mViewHolder.typeTv.setText(remindDetail.getName());
		}else {
			mViewHolder.typeTv.setText(remindDetail.getType().getName());
		}
		// Visibility is set in both branches because a recycled row keeps whatever visibility an
		// earlier item left on it.
		if (remindDetail.getPet() != null && !TextUtils.isEmpty(remindDetail.getPet().getName())) {
			mViewHolder.petNameTv.setText(remindDetail.getPet().getName());
			mViewHolder.petNameTv.setVisibility(View.VISIBLE);
		}else {
			mViewHolder.petNameTv.setVisibility(View.GONE);
		}
		mViewHolder.remindTime.setText(DateUtil.getFormatDateFromString(remindDetail.getTime()));
		if (mRemindListType == 1) {
			mViewHolder.llRemindDate.setVisibility(View.GONE);
		}else {
			mViewHolder.llRemindDate.setVisibility(View.VISIBLE);
		}
		// Negative means the reminder day is in the past, zero means today and positive means a
		// future day.
		int days = DateUtil.getOffsetDaysToTodayFromString(remindDetail.getTime());
		// Reset first, because a recycled row may still have the GONE state left by a same-day
		// item.
		mViewHolder.tvState.setVisibility(View.VISIBLE);
		if (days == 0) {
			mViewHolder.tvState.setVisibility(View.GONE);
			// On the same day the label is hidden, and tvDay alone says expired or today by
			// comparing the parsed instant with the current time.
			try {
				Date remindDate = DateUtil.parseISO8601Date(remindDetail.getTime());
				Date date = new Date();
				if(remindDate.getTime() < date.getTime()){
					mViewHolder.tvDay.setText(R.string.Remind_expired);
					mViewHolder.tvDay.setTextColor(mActivity.getResources().getColor(R.color.remind_red));
				}else{
					mViewHolder.tvDay.setText(R.string.Today);
					mViewHolder.tvDay.setTextColor(mActivity.getResources().getColor(R.color.remind_blue));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (days < 0) {
			mViewHolder.tvState.setText(R.string.Remind_expired);
			// Negating gives a positive count; anything below -1 takes the plural unit, so -3
			// shows as "3" plus Unit_days and -1 as "1" plus Unit_day.
			mViewHolder.tvDay.setText(-days + (days < -1 ? mActivity.getString(R.string.Unit_days) : mActivity.getString(R.string.Unit_day)));
			mViewHolder.tvDay.setTextColor(mActivity.getResources().getColor(R.color.remind_red));
		} else {
			mViewHolder.tvState.setText(R.string.Still_left);
			// For example, 1 shows as "1" plus Unit_day, and 5 shows as "5" plus Unit_days under
			// the Still_left label.
			mViewHolder.tvDay.setText(days + (days > 1 ? mActivity.getString(R.string.Unit_days) : mActivity.getString(R.string.Unit_day)));
			mViewHolder.tvDay.setTextColor(mActivity.getResources().getColor(R.color.remind_blue));
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views so that findViewById runs only once per inflated row.
	 */
	public class ViewHolder {
		public ImageView typeImg;
		public TextView typeTv;
		public TextView petNameTv;
		public TextView remindTime;
		public TextView tvState;
		public TextView tvDay;
		public LinearLayout llRemindDate;
	}

}
