/*
 * Binds highlight records into a RecyclerView list that has three row kinds: a single row for an
 * empty list, a data-empty row for disabled or unusable records, and a full highlight row.
 * getItemViewType picks the kind from the record's disabled flag, its expiry time, its id and the
 * vlog mark record that VlogUtils stores per user and record id. createView and createViewHolder
 * then build the matching layout and holder, and showData fills it in. A full row either offers
 * playback when the record has a video URL, or shows the vlog making state, with a button that
 * runs startVlogGenerate. startVlogGenerate stores a new mark status and refreshes the whole list
 * so every row reads that state again, while the click listener passes play and make requests to
 * the host screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.tordavia.android.activities.base.adapter.BaseAnimaRecyclerAdapter;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.VlogUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.VlogMarkRecord;
import com.tordavia.android.activities.tordaviaBleDevice.widget.TordaviaLogoLoadingView;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.io.File;
import java.util.List;

/**
 * Rows come from the inherited mItemDataList; this class overrides counting and typing so that a
 * null or empty list still yields one placeholder row.
 */
public class BaseTordaviaHighlightAdapter extends BaseAnimaRecyclerAdapter<HighlightRecord> {

    /**
     * Returned by getItemViewType only when the list is null or empty.
     */
    public static final int VIEW_TYPE_EMPTY = 1;
    /**
     * Full row with preview, expiry text and vlog prompt.
     */
    public static final int VIEW_TYPE_NO_EMPTY = 2;

    /**
     * Row for a record whose disabled flag is 1 or 2, or whose id is 0 with no mark record and no
     * passed expiry; it shows only a date and a reason.
     */
    public static final int VIEW_TYPE_DATA_EMPTY = 3;
    public int typeCode;
    /**
     * Defaults to 25; in this class only 27 (alternate row layout in createView) and 29 (blue
     * prompt button in showData) change anything.
     */
    public int deviceType = 25;
    /**
     * Gets play taps from previews and make requests from startVlogGenerate; it may be null, and
     * each call site checks it first.
     */
    public OnDailyHighlightItemClickListener onDailyHighlightItemClickListener;
    public boolean refreshLoadingStatus = true;

    public BaseTordaviaHighlightAdapter(Activity act) {
        super(act);
    }

    public BaseTordaviaHighlightAdapter(Activity act,int typeCode) {
        super(act);
        this.typeCode = typeCode;
    }

    public void setTypeCode(int code) {
        this.typeCode = code;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setOnDailyHighlightItemClickListener(OnDailyHighlightItemClickListener onDailyHighlightItemClickListener) {
        this.onDailyHighlightItemClickListener = onDailyHighlightItemClickListener;
    }

    public void setRefreshLoadingStatus(boolean refreshLoadingStatus) {
        this.refreshLoadingStatus = refreshLoadingStatus;
    }

    @Override
    public void showData(RecyclerView.ViewHolder holder, int pos, List list) {
        if (holder instanceof DataEmptyViewHolder) {
            DataEmptyViewHolder dataEmptyViewHolder = (DataEmptyViewHolder) holder;
            HighlightRecord highlightRecord = (HighlightRecord) list.get(pos);
            // createdAt is in seconds, so it is scaled to milliseconds before formatting.
            String dayValue = DateUtil.getShortDateStrByTimestamp(mActivity, highlightRecord.getCreatedAt() * 1000L);
            dataEmptyViewHolder.tvDate.setText(dayValue);
            // Disabled values 1 and 2 each get their own message; any other value reaches this
            // holder only through the id 0 rule in getItemViewType and gets the too-little-footage
            // text.
            if (highlightRecord.getDisabled() == 1) {
                dataEmptyViewHolder.tvDes.setText(mActivity.getString(R.string.Video_part_deleted));
            } else if (highlightRecord.getDisabled() == 2) {
                dataEmptyViewHolder.tvDes.setText(mActivity.getString(R.string.Vlog_off_prompt));
            } else {
                dataEmptyViewHolder.tvDes.setText(mActivity.getString(R.string.Video_part_too_little));
            }
        } else if (holder instanceof HighlightRecordViewHolder) {
            HighlightRecordViewHolder viewHolder = (HighlightRecordViewHolder) holder;
            HighlightRecord highlightRecord = (HighlightRecord) list.get(pos);
            //判断是否过期
            boolean isExpired = System.currentTimeMillis() > (highlightRecord.getExpired() * 1000L) && highlightRecord.getExpired() != 0;

            // Expiry is a seconds timestamp in which 0 means none: with expired 0 the check is
            // false whatever the clock reads, otherwise the row counts as expired once the current
            // time passes expired × 1000 ms.
            viewHolder.tvDateYear.setVisibility(View.INVISIBLE);
            // For zh_CN the year gets its own label and the date gets a 4dp bottom margin; the
            // other branch writes 0dp explicitly, so a reused holder never keeps the 4dp value.
            if ("zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
                String dateValue = DateUtil.getShortDateStrByTimestamp(mActivity, highlightRecord.getCreatedAt() * 1000L);
                viewHolder.tvDate.setText(dateValue);
                String yearValue = DateUtil.getYearByTimestamp(mActivity, highlightRecord.getCreatedAt() * 1000L);
                viewHolder.tvDateYear.setText(yearValue);
                viewHolder.tvDateYear.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.tvDate.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, ArmsUtils.dip2px(mActivity, 4f));
                viewHolder.tvDate.setLayoutParams(layoutParams);

            } else {
                String dateValue = DateUtil.getShortDateStrByTimestamp(mActivity, highlightRecord.getCreatedAt() * 1000L);
                viewHolder.tvDate.setText(dateValue);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.tvDate.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, ArmsUtils.dip2px(mActivity, 0f));
                viewHolder.tvDate.setLayoutParams(layoutParams);
            }

            // For deviceType 29 the prompt button gets a blue rounded background.
            if (deviceType == 29) {
                viewHolder.vlogPromptBtn.setBackgroundResource(R.drawable.solid_blue_btn_with_radius26);
            }
            // Holders are recycled, so the prompt, button and mask are hidden and the preview goes
            // back to the layout's placeholder before branching; a row never shows another
            // record's state.
            viewHolder.vlogPromptView.setVisibility(View.GONE);
            viewHolder.vlogPromptBtn.setVisibility(View.GONE);
            viewHolder.maskView.setVisibility(View.GONE);
            viewHolder.ivPreview.setImageDrawable(viewHolder.placeholder);
            // The tag records which preview URL this holder is bound to; the asynchronous cache
            // callbacks below compare against it and drop any result that arrives after the holder
            // was rebound to another record.
            viewHolder.ivPreview.setTag(R.id.iv_preview, highlightRecord.getPreview());
            // A non-empty video URL gives a gradient mask, the expiry date and a tap-to-play
            // preview, with no vlog prompt and no loading view.
            if (!TextUtils.isEmpty(highlightRecord.getVideoUrl())) {
                viewHolder.maskView.setVisibility(View.VISIBLE);
                viewHolder.maskView.setBackground(mActivity.getDrawable(R.drawable.d4sh_mask_gradient_style));
                if (!TextUtils.isEmpty(highlightRecord.getPreview())) {
                    viewHolder.ivPreview.setRectAdius(ArmsUtils.dip2px(CommonUtils.getAppContext(), 8f));
                    viewHolder.ivPreview.setAllRound();
                    // The preview is fetched through the image cache after switching http to
                    // https, decrypted with the record's AES key, rotated by T6Utils and cropped
                    // to a rounded square of 170 before display; if decryption returns null, the
                    // image is set to null.
                    new ImageCacheSimple(CommonUtils.getAppContext()).getImageCachePath(CommonUtil.httpToHttps(highlightRecord.getPreview()), (url) -> {
                        if (url != null && highlightRecord.getPreview().equals(viewHolder.ivPreview.getTag(R.id.iv_preview))) {
                            File decryptedFile = ImageUtils.decryptImageFile(new File(url), highlightRecord.getAesKey());
                            Bitmap bitmap = decryptedFile == null ? null : CommonUtil.bimapSquareRound(170,
                                    T6Utils.getRotateBitmap(decryptedFile.getAbsolutePath(), highlightRecord.getPreview()));
                            viewHolder.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                }
                viewHolder.ivPreview.setVisibility(View.VISIBLE);
                viewHolder.highLightPlayImageView.setVisibility(View.GONE);
                // The message combines the cycle count with the expiry date, formatted from
                // seconds.
                String dateValue = DateUtil.getShortDateStrByTimestamp(mActivity, highlightRecord.getExpired() * 1000L);
                viewHolder.expireDate.setText(mActivity.getString(R.string.Lapse_video_expire_time, String.valueOf(highlightRecord.getCycle()), dateValue));
                // Only the preview is clickable for playback, and the listener receives the bound
                // record.
                viewHolder.ivPreview.setOnClickListener(v -> {
                    if (onDailyHighlightItemClickListener != null) {
                        onDailyHighlightItemClickListener.onPlayBtnClick(highlightRecord);
                    }
                });
                // The loading view may still be animating from a previous binding, so it is hidden
                // and its animation is cancelled.
                viewHolder.pllv.setVisibility(View.GONE);
                viewHolder.pllv.cancelLoadingAnimation();
            } else {
                // Without a video URL the row uses the plain mask and shows the vlog making state,
                // which is read from VlogUtils again on every bind.
                viewHolder.ivPreview.setVisibility(View.VISIBLE);
                viewHolder.highLightPlayImageView.setVisibility(View.GONE);
                viewHolder.expireDate.setText(mActivity.getString(R.string.After_video_is_made_stored_cloud, String.valueOf(highlightRecord.getCycle())));
                viewHolder.maskView.setVisibility(View.VISIBLE);
                viewHolder.maskView.setBackground(mActivity.getDrawable(R.drawable.d4sh_mask_style));
                if (!TextUtils.isEmpty(highlightRecord.getPreview())) {
                    // Same cache, decrypt and tag check as the video branch, but the preview keeps
                    // the rounding set in the holder constructor.
                    new ImageCacheSimple(CommonUtils.getAppContext()).getImageCachePath(CommonUtil.httpToHttps(highlightRecord.getPreview()), (url) -> {
                        if (url != null && highlightRecord.getPreview().equals(viewHolder.ivPreview.getTag(R.id.iv_preview))) {
                            File decryptedFile = ImageUtils.decryptImageFile(new File(url), highlightRecord.getAesKey());
                            Bitmap bitmap = decryptedFile == null ? null : CommonUtil.bimapSquareRound(170,
                                    T6Utils.getRotateBitmap(decryptedFile.getAbsolutePath(), highlightRecord.getPreview()));
                            viewHolder.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                }
                // A stored mark record takes priority over expiry, so a record that is being made,
                // has failed or is waiting keeps showing that state after it expires.
                VlogMarkRecord vlogMarkRecord = VlogUtils.getVlogMarkRecord(CommonUtils.getCurrentUserId(), highlightRecord.getId());
                if (vlogMarkRecord != null) {
                    // Status 1 shows the loading view with progress; for example, progress 40
                    // passes "40%" into the text. The animation is started on every bind, and
                    // visibility is changed only if the view was hidden.
                    if (vlogMarkRecord.getStatus() == 1) {
                        if (viewHolder.pllv.getVisibility() != View.VISIBLE) {
                            viewHolder.pllv.setVisibility(View.VISIBLE);
                            viewHolder.pllv.startLoadingAnimation();
                        } else {
                            viewHolder.pllv.startLoadingAnimation();
                        }
                        viewHolder.pllv.setBottomText(mActivity.getString(R.string.In_the_making, vlogMarkRecord.getProgress() + "%"));
                    } else if (vlogMarkRecord.getStatus() == 2) {
                        viewHolder.vlogPromptView.setVisibility(View.VISIBLE);
                        viewHolder.vlogPromptBtn.setVisibility(View.VISIBLE);
                        viewHolder.vlogPromptTextView.setText(mActivity.getString(R.string.Production_failure));
                        viewHolder.vlogPromptBtn.setText(mActivity.getString(R.string.Retry));
                        viewHolder.vlogPromptBtn.setOnClickListener(v -> {
                            startVlogGenerate(highlightRecord);
                        });
                        viewHolder.pllv.setVisibility(View.GONE);
                        viewHolder.pllv.cancelLoadingAnimation();
                    } else if (vlogMarkRecord.getStatus() == 4) {
                        viewHolder.vlogPromptView.setVisibility(View.VISIBLE);
                        viewHolder.vlogPromptTextView.setText(mActivity.getString(R.string.Vlog_make_waiting));
                        viewHolder.pllv.setVisibility(View.GONE);
                        viewHolder.pllv.cancelLoadingAnimation();
                    }
                } else if (isExpired) {
                    viewHolder.vlogPromptView.setVisibility(View.VISIBLE);
                    viewHolder.vlogPromptBtn.setVisibility(View.GONE);
                    viewHolder.vlogPromptTextView.setText(mActivity.getString(R.string.Footage_has_expired));
                    viewHolder.pllv.setVisibility(View.GONE);
                    viewHolder.pllv.cancelLoadingAnimation();
                } else {
                    // A non-zero id shows the start button, which runs startVlogGenerate; id 0
                    // gets the too-little-footage text instead.
                    if (highlightRecord.getId() != 0) {
                        viewHolder.vlogPromptView.setVisibility(View.VISIBLE);
                        viewHolder.vlogPromptBtn.setVisibility(View.VISIBLE);
                        viewHolder.vlogPromptBtn.setText(mActivity.getString(R.string.Start_production));
                        viewHolder.vlogPromptTextView.setText(mActivity.getString(R.string.Vlog_fragment_is_ready));
                        viewHolder.vlogPromptBtn.setOnClickListener(v -> {
                            startVlogGenerate(highlightRecord);
                        });
                        viewHolder.pllv.setVisibility(View.GONE);
                        viewHolder.pllv.cancelLoadingAnimation();
                    } else {
                        viewHolder.vlogPromptView.setVisibility(View.VISIBLE);
                        viewHolder.vlogPromptBtn.setVisibility(View.GONE);
                        viewHolder.vlogPromptTextView.setText(mActivity.getString(R.string.Video_part_too_little));
                        viewHolder.pllv.setVisibility(View.GONE);
                        viewHolder.pllv.cancelLoadingAnimation();
                    }
                }
            }
        }
    }

    /**
     * Needs WRITE_EXTERNAL_STORAGE; without it nothing is stored and the permission dialog
     * activity opens with this activity's class name. With it, the new status is saved with
     * progress 0 before the listener is told, and notifyDataSetChanged rebinds every row so each
     * one reads its mark record again.
     */
    public final void startVlogGenerate(HighlightRecord highlightRecord) {
        if (CommonUtils.checkPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            VlogMarkRecord markingVlogRecord = VlogUtils.getMarkingRecord(CommonUtils.getCurrentUserId());
            // another vlog is being made: queue this one as waiting, otherwise start making it
            if (markingVlogRecord != null && markingVlogRecord.getVlogId() != highlightRecord.getId()) {
                VlogUtils.saveVlogMarkRecord(CommonUtils.getCurrentUserId(), highlightRecord.getId(), 4, 0);
            } else {
                VlogUtils.saveVlogMarkRecord(CommonUtils.getCurrentUserId(), highlightRecord.getId(), 1, 0);
            }
            if (onDailyHighlightItemClickListener != null) {
                onDailyHighlightItemClickListener.onMarkVlogClick(highlightRecord);
            }
            notifyDataSetChanged();
        } else {
            mActivity.startActivity(PermissionDialogActivity.newIntent(mActivity, mActivity.getClass().getName(), "android.permission.WRITE_EXTERNAL_STORAGE"));
        }
    }
    /**
     * Removes the child at index 3 only when the group has exactly four children; a group with 3
     * or 5 children is left unchanged.
     */
    public final void removeUploadFailedVisible(ViewGroup viewGroup) {
        if (viewGroup.getChildCount() == 4) {
            viewGroup.removeViewAt(3);
        }
    }

    @Override
    public int getItemCount() {
        // This single row pairs with VIEW_TYPE_EMPTY from getItemViewType, and showData leaves it
        // untouched.
        if (mItemDataList == null || mItemDataList.size() == 0) {
            return 1;//高光集锦列表没有时，显示空页面
        }
        return super.getItemCount();
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
        // Either full-row layout needs an iv_preview view, since the holder constructor reads that
        // view's drawable.
        if (viewType == VIEW_TYPE_EMPTY) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_highlight_empty, parent, false);
        } else if (viewType == VIEW_TYPE_DATA_EMPTY) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_highlight_data_empty, parent, false);
        } else {
            if (deviceType == 27) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_t6_item_daily_highlight, parent, false);
            } else {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_highlight, parent, false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Mirrors the choice in createView, so each view type gets the holder whose ids match its
        // layout.
        if (viewType == VIEW_TYPE_EMPTY) {
            return new HighlightEmptyViewHolder(view);
        } else if (viewType == VIEW_TYPE_DATA_EMPTY) {
            return new DataEmptyViewHolder(view);
        } else {
            return new HighlightRecordViewHolder(view);
        }
    }


    public static class HighlightEmptyViewHolder extends RecyclerView.ViewHolder {
        public HighlightEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class DataEmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDate;
        public TextView tvDes;

        public DataEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvDes = itemView.findViewById(R.id.tv_des);
        }
    }

    public static class HighlightRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDate;
        public TextView expireDate;
        public TextView tvDateYear;
        public RoundImageview ivPreview;
        // The layout's image, shown until a bound record's preview has loaded.
        public Drawable placeholder;

        public ImageView highLightPlayImageView;
        public TordaviaLogoLoadingView pllv;
        public RelativeLayout contentView;
        public LinearLayout vlogPromptView;
        public TextView vlogPromptTextView;
        public TextView vlogPromptBtn;
        public View maskView;
        public HighlightRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvDateYear = itemView.findViewById(R.id.tv_date_year);
            expireDate = itemView.findViewById(R.id.expire_date);
            ivPreview = itemView.findViewById(R.id.iv_preview);
            // The drawable present right after inflation is kept so showData can restore it before
            // each new preview loads.
            placeholder = ivPreview.getDrawable();
            highLightPlayImageView = itemView.findViewById(R.id.high_light_play_image_view);
            pllv = itemView.findViewById(R.id.pllv);
            contentView = itemView.findViewById(R.id.content_view);
            vlogPromptView = itemView.findViewById(R.id.vlog_prompt_view);
            vlogPromptTextView = itemView.findViewById(R.id.vlog_prompt_text_view);
            vlogPromptBtn = itemView.findViewById(R.id.vlog_prompt_btn);
            maskView = itemView.findViewById(R.id.mask_view);
            // The 8dp rounded corners are set once here; the video branch of showData sets the
            // same values again.
            ivPreview.setAllRound();
            ivPreview.setRectAdius(ArmsUtils.dip2px(CommonUtils.getAppContext(), 8f));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: the empty case returns a type without indexing the list.
        if (mItemDataList == null || mItemDataList.size() == 0) {
            return VIEW_TYPE_EMPTY;//高光集锦列表没有时，显示空页面
        }
        // Expiry is judged the same way as in showData.
        HighlightRecord highlightRecord = mItemDataList.get(position);
        //判断是否过期
        boolean isExpired = System.currentTimeMillis() > (highlightRecord.getExpired() * 1000L) && highlightRecord.getExpired() != 0;

        // The type depends on stored mark state and on the clock, so the same record can change
        // type between binds. For example, an unexpired record with id 0 and no mark record is a
        // data-empty row, and the same record becomes a full row showing the expired text once it
        // expires.
        VlogMarkRecord vlogMarkRecord = VlogUtils.getVlogMarkRecord(CommonUtils.getCurrentUserId(), highlightRecord.getId());
        if (highlightRecord.getDisabled() == 1 || highlightRecord.getDisabled() == 2) {
            return VIEW_TYPE_DATA_EMPTY;
        } else {
            if (!isExpired && vlogMarkRecord == null && highlightRecord.getId() == 0) {
                return VIEW_TYPE_DATA_EMPTY;
            } else {
                return VIEW_TYPE_NO_EMPTY;
            }
        }
    }


    /**
     * Implemented by the host screen: onPlayBtnClick fires from the preview of a row that has a
     * video URL, and onMarkVlogClick fires after startVlogGenerate has stored the new status.
     */
    public interface OnDailyHighlightItemClickListener {
        void onPlayBtnClick(HighlightRecord record);

        void onEmptyClick();

        void onMarkVlogClick(HighlightRecord record);
    }


}
