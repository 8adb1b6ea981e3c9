/*
 * Shows one activity for the device held in AiActivity's static deviceId and deviceType: title,
 * description, date range, a task list, a reward button and a notice text with a tappable link.
 * initData reads the cached AiInfo from AiDataUtil and fills the views through initInfo. It then
 * asks the presenter for fresh data with type 1, and the reply arrives in getAiInfoSuccess, which
 * saves it to the cache. Task taps open AiUploadActivity through resultLauncher, and a positive
 * result code rebuilds the views from that cache. awardAiSuccess opens the reward dialog once the
 * presenter reports a claim. initPrepare must run before initData, because every view field is
 * bound there.
 */
package com.tordavia.android.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cloudservice.ServiceDetailActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.device.AiActivity;
import com.tordavia.android.activities.device.AiUploadActivity;
import com.tordavia.android.activities.device.adapter.AiTaskAdapter;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.AiTaskInfo;
import com.tordavia.android.activities.device.mode.AwardInfo;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.widget.AwardReceiveDialog;
import com.tordavia.android.activities.fragment.component.DaggerSubAiComponent;
import com.tordavia.android.activities.fragment.contract.SubAiContract;
import com.tordavia.android.activities.fragment.presenter.SubAiPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MyVideoPlayerView;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.io.IOException;
import java.util.List;

public class SubAiFragment extends ListFragment<SubAiPresenter> implements SubAiContract.View {

    private TextView tvFreeTitle;
    private TextView tvFreeContent;
    private TextView tvFreeTime;
    private TextView tvRule;
    private RecyclerView rvTask;
    private RelativeLayout rlGetService;
    private TextView tvAward;
    private TextView tvLookPrivacy;

    /**
     * Only one player exists at a time. Each play builds a new one and removes the previous one
     * from its row first.
     */
    private MyVideoPlayerView playerView;

    /**
     * These are the rows currently shown. getAiInfoSuccess compares them index by index with fresh
     * results.
     */
    private List<AiTaskInfo> taskList;
    private AiTaskAdapter taskAdapter;
    /**
     * Set by initInfo. While it is null, showAwardDialog does nothing.
     */
    private AwardInfo awardInfo;

    /**
     * Lets the host receive the rule URL when the rule text is tapped.
     */
    public interface SubAiListener {
        void rule(String url);
    }

    private SubAiListener subAiListener;
    /**
     * The launcher is registered as a field initializer because registerForActivityResult must be
     * called before the fragment is started. A result with no data Intent is ignored even when its
     * code is positive.
     */
    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getData() == null) {
                    return;
                }
                if (result.getResultCode() > 0) {
                    //结果码大于0时刷新数据
                    AiInfo aiInfo = AiDataUtil.getInstance().getAiDataInfo(AiActivity.deviceType);
                    if (aiInfo == null) {
                        return;
                    }
                    initInfo(aiInfo);
                }
            });

    public void setSubAiListener(SubAiListener subAiListener) {
        this.subAiListener = subAiListener;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this fragment as the view and injects mPresenter, which
        // initData and setActStatus rely on.
        DaggerSubAiComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initFragmentView() {
        return R.layout.fragment_sub_ai;
    }

    @Override
    public void initPrepare(View v) {

        tvFreeTitle = v.findViewById(R.id.tv_free_title);
        tvFreeContent = v.findViewById(R.id.tv_free_content);
        tvFreeTime = v.findViewById(R.id.tv_free_time);
        tvRule = v.findViewById(R.id.tv_rule);
        rvTask = v.findViewById(R.id.rv_task);
        rlGetService = v.findViewById(R.id.rl_get_service);
        tvAward = v.findViewById(R.id.tv_award);
        tvLookPrivacy = v.findViewById(R.id.tv_look_privacy);

    }

    @Override
    public void initData() {
        AiInfo aiInfo = AiDataUtil.getInstance().getAiDataInfo(AiActivity.deviceType);
        // With no cached info, nothing is shown and no presenter request is made either.
        if (aiInfo == null || aiInfo.getInfo() == null) {
            return;
        }
        initInfo(aiInfo);
        initPrivacy();
        // The lambda captures the AiInfo cached at this moment, so later rebuilds through
        // resultLauncher do not change the rule URL passed to the listener.
        tvRule.setOnClickListener(v -> {
            if (subAiListener != null) {
                subAiListener.rule(aiInfo.getInfo().getRule());
            }
        });

        // Type 1 makes getAiInfoSuccess compare task statuses rather than update the reward
        // button.
        mPresenter.getAiDataInfo(AiActivity.deviceId.intValue(), AiActivity.deviceType, 1);
    }

    private void initInfo(AiInfo aiInfo) {
        tvFreeTitle.setText(aiInfo.getInfo().getTitle());
        tvFreeContent.setText(aiInfo.getInfo().getDescription());

        String start = DateUtil.getDateFormatShortString(aiInfo.getInfo().getStartTime());
        String end = DateUtil.getDateFormatShortString(aiInfo.getInfo().getEndTime());
        String time = getResources().getString(R.string.Activity_dates, start + "~" + end);
        tvFreeTime.setText(time);

        awardInfo = aiInfo.getInfo().getAward();
        taskList = aiInfo.getInfo().getTaskList();
        int status = 1;//活动结束
        // Status 1 is kept whenever the end time is already past, whatever receive holds.
        // Otherwise receive 1 maps to 2, receive 2 maps to 3, and any other value maps to 0. For
        // example, an end time one hour ahead with receive 2 gives 3. The comparison with
        // currentTimeMillis means the end time is in milliseconds.
        if (aiInfo.getInfo().getEndTime() >= System.currentTimeMillis()) {
            if (aiInfo.getInfo().getReceive() == 1) {
                //已领取
                status = 2;
            } else if (aiInfo.getInfo().getReceive() == 2) {
                //已获取
                status = 3;
            } else {
                //进行中
                status = 0;
            }
        }
        // A new adapter and layout manager are created on every call, so a refresh rebuilds the
        // whole list. The cast requires the host activity to be an AiActivity.
        taskAdapter = new AiTaskAdapter((AiActivity) getActivity(), taskList, status);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvTask.setLayoutManager(layoutManager);
        rvTask.setAdapter(taskAdapter);
        taskAdapter.setListener(new AiTaskAdapter.OnTaskClickListener() {
            @Override
            public void onClick(AiTaskInfo info, int position) {
                // Property 1 opens the upload screen in mode 0 and property 3 opens it in mode 2.
                // Every other property value opens it in mode 1.
                if (info.getProperty() == 1) {
                    //上传图片
                    resultLauncher.launch(AiUploadActivity.newIntent(getActivity(), 0,
                            AiActivity.deviceType, info.getId(), AiActivity.deviceId.intValue(), info.getTitle()));
                } else if (info.getProperty() == 3) {
                    //授权
                    resultLauncher.launch(AiUploadActivity.newIntent(getActivity(), 2,
                            AiActivity.deviceType, info.getId(), AiActivity.deviceId.intValue(), info.getTitle()));
                } else {
                    //上传视频
                    resultLauncher.launch(AiUploadActivity.newIntent(getActivity(), 1,
                            AiActivity.deviceType, info.getId(), AiActivity.deviceId.intValue(), info.getTitle()));
                }
            }

            @Override
            public void play(AiTaskInfo item, int position) {
                // This is null when the row is not laid out, for example after it has been
                // scrolled away, and then the tap does nothing.
                View child = layoutManager.findViewByPosition(position);
                if (child == null) {
                    return;
                }
                // Assumes the adapter stores its TaskHolder as the row view's tag.
                AiTaskAdapter.TaskHolder taskHolder = (AiTaskAdapter.TaskHolder) child.getTag();

                // Detaches the old player by clearing every child of its parent container.
                if (playerView != null && playerView.getParent() != null) {
                    ((ViewGroup) playerView.getParent()).removeAllViews();
                }

                // Restores the thumbnail and play icon of the row played last. This is skipped
                // when nothing has played yet (-1) or when that row is no longer laid out.
                if (taskAdapter != null) {
                    int lastPlayPosition = taskAdapter.getLastPlayPosition();
                    if (lastPlayPosition > -1) {
                        View lastView = layoutManager.findViewByPosition(lastPlayPosition);
                        if (lastView != null) {
                            AiTaskAdapter.TaskHolder lastHolder = (AiTaskAdapter.TaskHolder) lastView.getTag();
                            lastHolder.ivAi.setVisibility(View.VISIBLE);
                            lastHolder.ivAiPlay.setVisibility(View.VISIBLE);
                        }
                    }
                }

                playerView = new MyVideoPlayerView(getActivity()) {
                    @Override
                    public ImageView getThumbView() {
                        // This builds a new thumbnail on each call from the first frame of the
                        // example video. It shows default_image until a frame, read off the main
                        // thread, is returned.
                        ImageView imageView = new ImageView(SubAiFragment.this.getActivity());
                        imageView.setImageResource(R.drawable.default_image);
                        String url = CommonUtils.getHttpsString(item.getExample());
                        new Thread(() -> {
                            Bitmap bitmap = getFirstBitmap(url);
                            if (bitmap != null) {
                                imageView.post(() -> imageView.setImageBitmap(bitmap));
                            }
                        }).start();
                        return imageView;
                    }

                };
                // The player is added to the row and bound to the example URL before the cover
                // images are hidden and playback starts.
                taskHolder.rlVideo.addView(playerView);
                playerView.bind(item.getExample(), "");
                taskHolder.ivAi.setVisibility(View.GONE);
                taskHolder.ivAiPlay.setVisibility(View.GONE);
                playerView.startPlayVideo();
                if (taskAdapter != null) {
                    // The position is recorded so the next play can restore this row's cover.
                    taskAdapter.setLastPlayPosition(position);
                }
            }
        });

        // This receives the raw receive value, not the status computed above, so the reward area
        // follows receive even after the end time has passed.
        setActStatus(aiInfo.getInfo().getReceive(), aiInfo.getInfo().getId());
    }

    private void initPrivacy() {
        String privacy = getResources().getString(R.string.Co_creation_privacy_title);
        String content = getResources().getString(R.string.Upload_materal_statement_of_commitment, privacy);
        // The link covers the first occurrence of the title inside the formatted statement.
        int startPosition = content.indexOf(privacy);
        int endPosition = startPosition + privacy.length();

        SpannableString spannableString = new SpannableString(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the blue color with no underline.
                ds.setColor(getResources().getColor(R.color.new_bind_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                startWebViewActivity(ApiTools.getWebUrlByKey("Co_Creation_Privacy_Protocol"),
                        privacy);
            }
        };
        spannableString.setSpan(clickableSpan, startPosition, endPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLookPrivacy.setText(spannableString);
        // The span only receives taps with LinkMovementMethod set. The transparent highlight stops
        // a colored background from appearing while the link is pressed.
        tvLookPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvLookPrivacy.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    private void startWebViewActivity(String url, String title) {
        Intent intent = WebviewActivity.newIntent(getActivity(), title, url);
        launchActivity(intent);
    }

    /**
     * status is the server's receive value. 0 shows a claim button that calls awardReceive with
     * the activity id. 1 shows a gray, unclickable label. 2 shows a button that opens the service
     * detail page. Any other value hides the whole row.
     */
    private void setActStatus(int status, int id) {
        switch (status) {
            case 0:
                tvAward.setText(getResources().getString(R.string.Re_get_free_service));
                tvAward.setClickable(true);
                tvAward.setTextColor(getResources().getColor(R.color.dark_brown));
                tvAward.setBackgroundResource(R.drawable.selector_bg_solid_add_card);
                rlGetService.setVisibility(View.VISIBLE);
                tvAward.setOnClickListener(v -> mPresenter.awardReceive(id,
                        AiActivity.deviceId.intValue(),
                        AiActivity.deviceType));
                break;
            case 1:
                tvAward.setText(getResources().getString(R.string.Reward_has_been_claimed));
                tvAward.setClickable(false);
                tvAward.setTextColor(getResources().getColor(R.color.gray));
                tvAward.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
                rlGetService.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvAward.setText(getResources().getString(R.string.Obtained_free_service));
                tvAward.setClickable(true);
                tvAward.setTextColor(getResources().getColor(R.color.dark_brown));
                tvAward.setBackgroundResource(R.drawable.selector_bg_solid_add_card);
                rlGetService.setVisibility(View.VISIBLE);
                tvAward.setOnClickListener(v -> {
                    goServiceDetailPage(AiActivity.deviceId.intValue(), AiActivity.deviceType);
                });
                break;
            default:
                rlGetService.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The int device id is widened here, so the extra is stored as a long.
     */
    private void goServiceDetailPage(long deviceId, int deviceType) {
        Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_FROM", true);
        startActivity(intent);
    }

    /**
     * Runs on a worker thread because setDataSource on a remote URL does network I/O. It returns
     * null for a null URL or on any failure, and the frame is taken at time 0.
     */
    private Bitmap getFirstBitmap(String url) {
        if (url == null) {
            return null;
        }
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            media.setDataSource(url);
            bitmap = media.getFrameAtTime(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released on every path. The checked IOException that release can
            // throw is rethrown unchecked.
            try {
                media.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return bitmap;
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void awardAiSuccess() {
        showAwardDialog();
    }

    private void showAwardDialog() {
        if (awardInfo == null) {
            return;
        }
        // The duration and plan name are joined with no separator. The color span then covers the
        // first place the joined text appears in the message.
        String awardPlan = awardInfo.getDuration() + awardInfo.getPlanName();
        String tint = getResources().getString(R.string.Co_creation_finished_award, awardPlan);

        SpannableString ss = new SpannableString(tint);
        int startIndex = tint.indexOf(awardPlan);
        int lastIndex = startIndex + awardPlan.length();
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_brown)),
                startIndex, lastIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        AwardReceiveDialog awardReceiveDialog = new AwardReceiveDialog(getActivity(), ss);
        // The dialog's action opens the same service detail page as the button for receive value
        // 2.
        awardReceiveDialog.setAwardListener(() ->
                goServiceDetailPage(AiActivity.deviceId.intValue(), AiActivity.deviceType));
        awardReceiveDialog.show();
    }

    @Override
    public void getAiInfoSuccess(AiInfo result, int type) {
        // Null results are neither cached nor shown.
        if (result == null || result.getInfo() == null) {
            return;
        }
        // The data is cached before branching, so later cache reads, such as in resultLauncher,
        // see it.
        AiDataUtil.getInstance().saveAiData(getActivity(), result, AiActivity.deviceId.intValue(), AiActivity.deviceType);
        // Type 2 only refreshes the reward area and sets the adapter status to 2. The task rows
        // are left as they are.
        if (type == 2) {
            setActStatus(result.getInfo().getReceive(), result.getInfo().getId());
            if (taskAdapter != null) {
                //更新活动的状态显示
                taskAdapter.setActStatus(2);
            }
        } else {
            List<AiTaskInfo> newList = result.getInfo().getTaskList();
            // Replacement needs both lists to be non-empty and the same size. The first index
            // where comPareInteger reports the statuses unequal swaps in the whole new list and
            // returns. For example, old statuses [0,1] and new [0,2] differ at index 1, so the
            // list is replaced. If the sizes differ, nothing changes.
            if (taskList.size() > 0 && newList.size() > 0 && newList.size() == taskList.size()) {
                for (int i = 0; i < taskList.size(); i++) {
                    if (!CommonUtil.comPareInteger(newList.get(i).getStatus(), taskList.get(i).getStatus())) {
                        taskList = newList;
                        taskAdapter.setItems(newList);
                        return;
                    }
                }
            }
        }
    }
}
