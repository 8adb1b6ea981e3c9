/*
 * Renders one post row of the community list and owns the views of that row. The constructor
 * inflates the row layout, looks up its children and picks a detail or list property layout from
 * bit 4 of the list type. fitEvents wires one shared click listener, which finds the row's
 * PostItem by position. fitDatas fills every view from the PostItem at a position. Favor taps
 * change the item locally, post to the server, redraw the favor strip through changeFavorList and
 * setFavorView, and broadcast the new state; follow posts to the server and, on success, marks
 * every post by that author as followed.
 */
package com.tordavia.android.activities.community.adapter.render;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.CallbackManager;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.orm.SugarRecord;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.adapter.AdapterTypeRender;
import com.tordavia.android.activities.base.adapter.OnConvertViewClickListener;
import com.tordavia.android.activities.community.ImageDetailActivity;
import com.tordavia.android.activities.community.PostDetailActivity;
import com.tordavia.android.activities.community.adapter.CommunityListAdapter;
import com.tordavia.android.activities.community.adapter.FavorListAdapter;
import com.tordavia.android.activities.community.adapter.PostImagesAdapter;
import com.tordavia.android.activities.personal.MyCollectsActivity;
import com.tordavia.android.activities.personal.PersonalActivity;
import com.tordavia.android.activities.personal.PersonalFavorListActivity;
import com.tordavia.android.activities.universalWindow.BottomSelectListWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.model.Comment;
import com.tordavia.android.model.ImageDetail;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.model.Topic;
import com.tordavia.android.model.UserDetail;
import com.tordavia.android.utils.AnimationsUtils;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.SharePopMenu;
import com.tordavia.android.widget.SpecialMarksView;
import com.tordavia.android.widget.TextViewFixTouchConsume;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance inflates and keeps its own contentView, so one render object backs exactly one row
 * view and all view fields refer to that row.
 */
public class CommunityTypePostBaseRender implements AdapterTypeRender {

    public Activity activity;
    public CommunityListAdapter communityListAdapter;
    /**
     * Bit flags tested across the class: bit 1 shows the recommend flag, bit 4 selects the
     * detail-style layout and behaviour, and 0x10 shows the distance when bit 1 is clear.
     */
    public int communityListType;

    public ViewGroup contentView;

    public ImageView avatar;
    public SpecialMarksView authorNickMarks;
    public TextView time;
    public TextView distanceTextView;
    public TextViewFixTouchConsume detail;
    public View menu;
    public ViewStub externalContainer;
    public GridView imagesGrid;
    public TextView location;
    public TextView comments;
    public TextView favor;
    public ViewStub favorContainer;
    public GridView mFavorGridView;
    public TextView topicNameTextView;
    public TextView follow;
    public ImageView ivDownArrow;
    public View mFavorView;

    public FavorListAdapter mFavorListAdapter;
    public AnimationsUtils.AnimationsListener animationsListener;
    /**
     * Positions whose favor animation has started and not yet ended; changeFavorList adds to it
     * and the animation listener's end callback removes from it.
     */
    public List<Integer> favorFlag = new ArrayList<>();
    /**
     * Only looked up when bit 4 is clear; every later use is guarded by the same test, so it stays
     * null in detail mode without being touched.
     */
    public View lastestCommentView;

    /**
     * Replaced on every tap of the more menu and handed to the new SharePopMenu, so only the
     * latest menu's callbacks are held here.
     */
    public CallbackManager callbackManager;

    /**
     * Screen width in pixels, taken once from the application's display metrics at construction.
     */
    public int widthPixels;
    public int marginLeft;
    /**
     * A 4dp gap converted to pixels for this device.
     */
    public int marginHorizontal;
    /**
     * Lazily inflated from a ViewStub the first time a recommended post is bound, then reused and
     * only toggled between visible and gone.
     */
    public View recommendFlagView;
    /**
     * Row position that changeFavorList stores just before it calls setFavorView, which reads it
     * back instead of taking a parameter.
     */
    public int favorChangePosition;
    /**
     * The row layout is inflated with a null parent because the adapter attaches it later, which
     * is why the lint warning for that call is suppressed.
     */
    @SuppressLint("InflateParams")
    public CommunityTypePostBaseRender(Activity activity, CommunityListAdapter adapter, int listType) {
        this.activity = activity;
        this.communityListAdapter = adapter;
        this.communityListType = listType;
        widthPixels = BaseApplication.displayMetrics.widthPixels;
        marginLeft = (int) activity.getResources().getDimension(R.dimen.base_list_item_margin_horizonal);
        marginHorizontal = (int) DeviceUtils.dpToPixel(activity, 4);
        // The layout parameters come from the layout file alone, since there is no parent to
        // supply them.
        contentView = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.layout_content_detail_new, null);

        avatar = (ImageView)contentView.findViewById(R.id.author_avatar);
        authorNickMarks = (SpecialMarksView) contentView.findViewById(R.id.author_nick_marks);
        time = (TextView)contentView.findViewById(R.id.content_time);
        detail = (TextViewFixTouchConsume)contentView.findViewById(R.id.content_detail);
        distanceTextView = (TextView) contentView.findViewById(R.id.distance);
        externalContainer = (ViewStub) contentView.findViewById(R.id.external_container);
        // With bit 4 set, the detail property layout is used and the post text keeps its full
        // length; otherwise the list property layout is used, the text is cut to 5 lines with an
        // ellipsis and the latest-comment block is prepared.
        if ((listType & 4) != 0) {
            ViewStub viewStub = (ViewStub) contentView.findViewById(R.id.post_property);
            viewStub.setLayoutResource(R.layout.layout_post_detail_property);
            viewStub.inflate();
            // After inflate, setVisibility on the stub reaches the inflated property view, so the
            // property block shows only while the pet pen switch is on.
            if (UserInforUtils.isPetPenSwitchOpen()) {
                viewStub.setVisibility(View.VISIBLE);
            } else {
                viewStub.setVisibility(View.GONE);
            }
            // The text column is indented by the avatar width plus the list margin, so it lines up
            // to the right of the avatar; with dimens of 40 and 12 pixels the left margin is 52.
            detailParentMarginLeft = (int) (activity.getResources().getDimension(R.dimen.new_author_avatar_width) + activity.getResources().getDimension(R.dimen.base_list_item_margin_horizonal));
            LinearLayout detailParent = (LinearLayout) contentView.findViewById(R.id.content_detail_parent);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)detailParent.getLayoutParams();
            layoutParams.leftMargin = detailParentMarginLeft;
            detailParent.setLayoutParams(layoutParams);
        } else {
            ViewStub viewStub = (ViewStub) contentView.findViewById(R.id.post_property);
            viewStub.setLayoutResource(R.layout.layout_post_list_property);
            viewStub.inflate();
            if (UserInforUtils.isPetPenSwitchOpen()) {
                viewStub.setVisibility(View.VISIBLE);
            } else {
                viewStub.setVisibility(View.GONE);
            }
            lastestCommentView = contentView.findViewById(R.id.latest_comment);
            TextView commentAllView = lastestCommentView.findViewById(R.id.comment_all);
            // The "see all" label gets a trailing " >" built at runtime instead of coming from the
            // string resource.
            commentAllView.setText(contentView.getResources().getString(R.string.See_all_comment) + " >");
            detail.setMaxLines(5);
            detail.setEllipsize(TextUtils.TruncateAt.END);
            detailParentMarginLeft = (int) (activity.getResources().getDimension(R.dimen.new_author_avatar_width) + activity.getResources().getDimension(R.dimen.base_list_item_margin_horizonal));
            LinearLayout detailParent = (LinearLayout) contentView.findViewById(R.id.content_detail_parent);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)detailParent.getLayoutParams();
            layoutParams.leftMargin = detailParentMarginLeft;
            detailParent.setLayoutParams(layoutParams);

        }
        location = (TextView)contentView.findViewById(R.id.content_location);
        comments = (TextView)contentView.findViewById(R.id.content_comments);
        favor = (TextView)contentView.findViewById(R.id.content_favor);
        favorContainer = (ViewStub) contentView.findViewById(R.id.favor_container);

        menu = contentView.findViewById(R.id.menu_more);
        topicNameTextView = (TextView) contentView.findViewById(R.id.content_topics_view);

        follow = (TextView)contentView.findViewById(R.id.follow);
        ivDownArrow = (ImageView) contentView.findViewById(R.id.iv_down_arrow);

        // The favor stub has to be inflated before the two lookups below, because favor_gridview
        // and favor_container_id only exist once it has been inflated.
        favorContainer.inflate();

        mFavorGridView = (GridView) contentView.findViewById(R.id.favor_gridview);
        mFavorView = contentView.findViewById(R.id.favor_container_id);
        // The adapter starts with no list; fitDatas and setFavorView fill it for the post being
        // shown.
        mFavorListAdapter = new FavorListAdapter(activity, null, 0);
        mFavorGridView.setAdapter(mFavorListAdapter);
        // On start, the favor state of the animated post is broadcast; on end, its position leaves
        // favorFlag, so a later favor on that row animates again.
        animationsListener = new AnimationsUtils.AnimationsListener() {

            @Override
            public void onAnimationStart(int id) {
                PostItem item = ((PostItem)communityListAdapter.getItem(id));
                sendUpdateFavorStateBroadCast(item);
            }

            @Override
            public void onAnimationEnd(int id) {
                if (favorFlag.contains(id)) {
                    // The cast to Integer makes this remove the value rather than the element at
                    // that index.
                    favorFlag.remove((Integer)id);
                }
            }
        };

        initExternalView();

    }


    @Override
    public View getConvertView() {
        return contentView;
    }

    /**
     * Set once in the constructor from the avatar width plus the horizontal list margin.
     */
    public int detailParentMarginLeft;
    @Override
    public void fitEvents() {

        // One listener serves every clickable child; position[0] is the row position it supplies,
        // and the view id picks the action.
        OnConvertViewClickListener onClickListener = new OnConvertViewClickListener(contentView, R.id.ab__id_adapter_item_position) {
            @Override
            public void onClickCallBack(View view, int... position) {
                final PostItem finalItem = ((PostItem)communityListAdapter.getItem(position[0]));
                int id = view.getId();
                // With bit 4 the down arrow offers Delete and hands the choice to the activity,
                // which must implement BottomSelectListWindow.OnClickListener; otherwise it offers
                // Uncollect, which only works when the activity is a MyCollectsActivity.
                if(id == R.id.iv_down_arrow) {
                    if ((communityListType & 4) > 0) {
                        new BottomSelectListWindow(activity, activity.getResources().getString(R.string.Delete),
                                (BottomSelectListWindow.OnClickListener) activity, true).show(activity.getWindow().getDecorView());
                    } else {
                        new BottomSelectListWindow(activity, activity.getResources().getString(R.string.Uncollect),
                                new BottomSelectListWindow.OnClickListener() {
                                    @Override
                                    public void onMenuOneClick() {
                                        ((MyCollectsActivity)activity).sendRemoveCollect(finalItem);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                    }
                                }, true).show(activity.getWindow().getDecorView());
                    }
                } else if(id == R.id.follow) {
                        // Only unfollowed authors trigger a follow request; the author comes from
                        // the post because no UserDetail is passed.
                        if(finalItem.getFollowed() == 0) {
                            follow(view, null, finalItem);
                        }
                } else if(id == R.id.content_comments) {
                    // Comment taps are forwarded to the activity's own onClick when it implements
                    // View.OnClickListener, so the activity decides what opening comments means.
                    if ((communityListType & 4) > 0){
                        if (activity instanceof View.OnClickListener) {
                            ((View.OnClickListener) activity).onClick(view);
                        }
                    } else {
                        if (activity instanceof View.OnClickListener) {
                            ((View.OnClickListener) activity).onClick(view);
                        }
                    }
                } else if(id == R.id.content_favor) {
                    //执行favor操作
                    Map<String, String> params = new HashMap<>();
                    params.put("postId", finalItem.getId() + "");
                    // The favor toggle is posted with an empty response handler, and the local
                    // state flips right away without waiting for the server.
                    AsyncHttpUtil.post(ApiTools.SAMPLE_API_POST_FAVOR, params,
                            new AsyncHttpRespHandler(activity) {
                            }, false
                    );
                    // Toggles optimistically: a post at 7 favors with myfavor 0 becomes 8 with
                    // myfavor 1 and the current user added to its favor users; a second tap
                    // reverses all three.
                    if(finalItem.getMyfavor() == 0) {
                        finalItem.setMyfavor(1);
                        finalItem.setFavor(finalItem.getFavor() + 1);
                        finalItem.addFavorUser(UserInforUtils.createAuthorObjectForuserself());
                        changeFavorList(position[0], 1);
                    }else {
                        finalItem.setMyfavor(0);
                        finalItem.setFavor(finalItem.getFavor() - 1);
                        finalItem.removeFavorUser(UserInforUtils.createAuthorObjectForuserself());
                        changeFavorList(position[0], 0);
                    }
                    // Other screens learn of the change through a local broadcast carrying the
                    // updated item.
                    sendUpdateFavorStateBroadCast(finalItem);
                } else if(id == R.id.menu_more) {
                    callbackManager = CallbackManager.Factory.create();
                    SharePopMenu sharePopMenu = new SharePopMenu(activity, callbackManager);
                    sharePopMenu.setData(finalItem);
                    sharePopMenu.show();
                } else if(id == R.id.favor_container_id) {
                    // The tag holds the row position and is set only when the post has favor
                    // users, so a tap before that does nothing.
                    if(view.getTag() == null) {
                        return;
                    }
                    PostItem item = (PostItem) communityListAdapter.getItem((int)view.getTag());
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.tordavia.android.EXTRA_TYPE", 2);
                    bundle.putString("com.tordavia.android.EXTRA_STRING_ID", item.getId());
                    Intent intent = new Intent(activity, PersonalFavorListActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if(id == R.id.latest_comment) {
                    Intent intent = new Intent(activity, PostDetailActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_POST_DATA", finalItem);
                    intent.putExtra("com.tordavia.android.EXTRA_CLICK_FROM", "comment");
                    activity.startActivity(intent);
                }
            }
        };
        // The favor_container_id view looked up below is the same view as mFavorView.
        follow.setOnClickListener(onClickListener);
        ivDownArrow.setOnClickListener(onClickListener);
        comments.setOnClickListener(onClickListener);
        favor.setOnClickListener(onClickListener);
        menu.setOnClickListener(onClickListener);
        contentView.findViewById(R.id.favor_container_id).setOnClickListener(onClickListener);

        // The more menu exists only in detail mode; in list mode the latest-comment block becomes
        // clickable instead, and it is only set up in that mode.
        if ((communityListType & 4) > 0)
            menu.setVisibility(View.VISIBLE);
        else {
            menu.setVisibility(View.GONE);
            lastestCommentView.setOnClickListener(onClickListener);
        }

        // Grid cells are the latest favor users; the adapter's null item is treated as the entry
        // that opens the full favor list.
        mFavorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Author item = (Author) mFavorListAdapter.getItem(position);
                // A null entry from the favor grid opens the full favor list for the post bound to
                // this row; a real author opens that user's page.
                if(item == null) {
                    // The row position comes from mFavorView's tag, which fitDatas or setFavorView
                    // set when the strip was shown.
                    PostItem postItem = (PostItem) communityListAdapter.getItem((int) mFavorView.getTag());
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.tordavia.android.EXTRA_TYPE", 2);
                    bundle.putString("com.tordavia.android.EXTRA_STRING_ID", postItem.getId());
                    Intent intent = new Intent(activity, PersonalFavorListActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    entryPersonalDetail(item);
                }

            }
        });
    }

    /**
     * Rebinds every view of the row to the PostItem at position; since the views are recycled,
     * each branch sets both the shown and the hidden state.
     */
    @Override
    public void fitDatas(int position) {

        PostItem postItem = ((PostItem)communityListAdapter.getItem(position));

        // A child with id favor_view is removed before rebinding, so a view of that id from an
        // earlier bind doesn't stay on a reused row.
        ImageView favorView = (ImageView) contentView.findViewById(R.id.favor_view);
        if(favorView != null) {
            contentView.removeView(favorView);
        }
        // This is else-if: when both bit 1 and 0x10 are set, only the recommend flag is handled
        // and the distance view is left as it was.
        if((communityListType & 1) > 0) {
            if (postItem.getRecommend() == 1) {
                if(recommendFlagView == null) {
                    ((ViewStub)contentView.findViewById(R.id.post_recommend_view)).inflate();
                    recommendFlagView = contentView.findViewById(R.id.post_recommend_flag_id);
                }
                recommendFlagView.setVisibility(View.VISIBLE);
            } else {
                if(recommendFlagView != null) {
                    recommendFlagView.setVisibility(View.GONE);
                }
            }
        } else if((communityListType & 0x10) > 0) {
            // A distance of zero or less hides the label, so an unknown distance is not shown as
            // 0.
            if(postItem.getDistance() > 0) {
                distanceTextView.setVisibility(View.VISIBLE);
                distanceTextView.setText(CommonUtil.formatDistance(activity, postItem.getDistance()));
            } else {
                distanceTextView.setVisibility(View.GONE);
            }
        }
        // The error image follows the author's gender (1 picks the male default), and corners are
        // rounded with an 8dp radius.
        GlideImageConfig glideImageConfig = GlideImageConfig
                .builder()
                .url(postItem.getAuthor().getAvatar())
                .imageView(avatar)
                .errorPic(postItem.getAuthor().getGender() == 1 ? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
                .transformation(new GlideRoundTransform(activity, (int) DeviceUtils.dpToPixel(activity, 8)))
                .build();

        ((BaseApplication) activity.getApplication()).getAppComponent().imageLoader().loadImage(activity, glideImageConfig);
            // The listener is replaced on every bind so it opens the author of the post now shown,
            // not of an earlier one.
            avatar.setOnClickListener(listener -> {
                entryPersonalDetail(postItem.getAuthor());
            });

        if(postItem.getFollowed() == 0) {
            // Follow is offered only for unfollowed authors that isTordaviaGuild rejects, and only
            // while the pet pen switch is on.
            if(!CommonUtils.isTordaviaGuild(postItem.getAuthor().getId())) {
                if(UserInforUtils.isPetPenSwitchOpen()) {
                    follow.setVisibility(View.VISIBLE);
                } else {
                    follow.setVisibility(View.GONE);
                }
                follow.setText(R.string.Follow);
                follow.setTextColor(CommonUtils.getColorById(R.color.login_new_blue));
                follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow, 0, 0, 0);
                follow.setBackgroundResource(R.drawable.add_follow_bg);
            } else {
                follow.setVisibility(View.GONE);
                follow.setText(R.string.Followed);
                follow.setTextColor(CommonUtils.getColorById(R.color.light_black));
                follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                follow.setBackgroundColor(CommonUtils.getColorById(R.color.white));
            }

        } else {
            follow.setVisibility(View.GONE);
            follow.setText(R.string.Followed);
            follow.setTextColor(CommonUtils.getColorById(R.color.light_black));
            follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            follow.setBackgroundColor(CommonUtils.getColorById(R.color.white));
        }
        // The down arrow and the follow offer depend on the pet pen switch in opposite ways: the
        // arrow shows only while the switch is off.
        if (UserInforUtils.isPetPenSwitchOpen()) {
            ivDownArrow.setVisibility(View.GONE);
        }else {
            ivDownArrow.setVisibility(View.VISIBLE);
        }
        // Checked after the follow branches, so the user's own posts never show the follow button,
        // whatever the follow state.
        if(postItem.getAuthor().getId().equals(CommonUtils.getCurrentUserId())) {
            follow.setVisibility(View.GONE);
        }
        authorNickMarks.setAuthor(postItem.getAuthor());
        time.setText(CommonUtils.getDisplayTimeFromDate(activity, postItem.getCreatedAt()));

        // The time text is set even when hidden, so unhiding it later shows the right date.
        time.setVisibility(postItem.isHideTime() ? View.GONE : View.VISIBLE);
        if(postItem.getPoi() != null) {
            location.setVisibility(View.VISIBLE);
            location.setText(postItem.getPoi().getPoiName());
        } else {
            // With no place, detail mode removes the location line, while list mode keeps its
            // space with INVISIBLE so the rows keep the same layout.
            location.setVisibility(((communityListType & 4) > 0) ? View.GONE : View.INVISIBLE);
        }

        if(!CommonUtils.isEmpty(postItem.getDetail())) {
            detail.setVisibility(View.VISIBLE);
            // Text size is set in dp on each bind.
            detail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            detail.setText((postItem.getDetail()));
            detail.checkSpannableText(detail, CommonUtils.getColorById(R.color.login_new_blue), false);
        } else {
            detail.setVisibility(View.GONE);
        }

        // The post's pictures fill the external slot: a square grid of three columns (a single
        // picture at double size); a tap opens the picture viewer at that picture.
        if (postItem.getImages() != null && postItem.getImages().size() > 0) {
            // The images grid is inflated into the external slot only once; later binds reuse it
            // and just change its adapter.
            if (imagesGrid == null) {
                externalContainer.setLayoutResource(R.layout.layout_post_images);
                imagesGrid = (GridView) externalContainer.inflate();
            }
            List<String> urls = new ArrayList<>();
            for (ImageDetail image : postItem.getImages()) {
                urls.add(image.getUrl());
            }
            // A single image gets one column, so it fills the width of a three-column cell pair.
            int columns = urls.size() == 1 ? 1 : 3;
            PostImagesAdapter imagesAdapter = new PostImagesAdapter(activity, urls, columns);
            imagesGrid.setNumColumns(columns);
            imagesGrid.setAdapter(imagesAdapter);
            // The grid doesn't scroll inside the post: it takes the height of all its rows.
            int length = ((PostImagesAdapter.ViewHolder) imagesAdapter.getView(0, null, imagesGrid).getTag()).imageView.getLayoutParams().height;
            // Ceiling division: 5 images in 3 columns give (5 + 2) / 3 = 2 rows, so the height is
            // 2 cells plus one vertical gap; a single image gives one cell and no gap.
            int rows = (urls.size() + columns - 1) / columns;
            imagesGrid.getLayoutParams().height = rows * length + (rows - 1) * imagesGrid.getVerticalSpacing();
            // The lambda keeps this bind's row position and passes the tapped index as the
            // viewer's start picture.
            imagesGrid.setOnItemClickListener((parent, view, index, id) -> entryImageDetail(position, index));
            imagesGrid.setVisibility(View.VISIBLE);
        } else if (imagesGrid != null) {
            imagesGrid.setVisibility(View.GONE);
        }

        comments.setText(postItem.getComment()+"");
        // The whole PostItem is tagged on the comments view, so the activity's onClick can read
        // which post was tapped.
        comments.setTag(postItem);
        favor.setText(postItem.getFavor() + "");
        if(postItem.getMyfavor() == 0) {
            favor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favor_false, 0, 0, 0);
        } else {
            favor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favor_true, 0, 0, 0);
        }
        // Hidden first, so a post without topics doesn't keep the topics of the previous row.
        topicNameTextView.setVisibility(View.GONE);
        if(postItem.getTopics() != null && postItem.getTopics().size() > 0) {
            SpannableStringUtils.SpanText[] topicSpanText = new SpannableStringUtils.SpanText[postItem.getTopics().size() * 2];
            for(int i = 0; i < postItem.getTopics().size(); i++) {
                Topic topic = postItem.getTopics().get(i);
                String topicNameSpan = " " + topic.getTopicname() + " ";
                SpannableStringUtils.SpanText text = new SpannableStringUtils.SpanText(activity, topicNameSpan,
                        CommonUtils.getColorById(R.color.common_text), 1, "topic://" + topic.getTopicId(), CommonUtils.getColorById(R.color.topic_bg_color));
                topicSpanText[i * 2] = text;
                topicSpanText[i * 2 + 1] = new SpannableStringUtils.SpanText(activity, "  ", 0, 1, null, 0);
            }
            topicNameTextView.setText(SpannableStringUtils.makeSpannableString(topicSpanText));
            topicNameTextView.setVisibility(View.VISIBLE);
            // LinkMovementMethod is what makes the topic links respond to taps.
            topicNameTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        boolean needShowFavorView = false;
        if(postItem.getLatestFavorUsers() != null && postItem.getLatestFavorUsers().size() != 0) {
            mFavorView.setVisibility(View.VISIBLE);
            needShowFavorView = true;
            // The row position is tagged on the favor container so its click handler and the
            // grid's null entry can find this post.
            contentView.findViewById(R.id.favor_container_id).setTag(position);
            mFavorListAdapter.setList(postItem.getLatestFavorUsers(), postItem.getFavor());
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams)mFavorGridView.getLayoutParams();
            // The grid is sized to the adapter's width for that many users, with one column per
            // user, so all the latest favor users sit in a single row.
            llp.width = mFavorListAdapter.getAdapterWidth(postItem.getLatestFavorUsers().size());
            mFavorGridView.setLayoutParams(llp);
            mFavorGridView.setNumColumns(postItem.getLatestFavorUsers().size());
        } else {
            mFavorView.setVisibility(View.GONE);
        }
        boolean needShowCommentView = false;
        // The preview of the latest comments shows up to two comments and exists only in list
        // mode.
        if((communityListType & 4) == 0) {
            if(postItem.getComments() != null && postItem.getComments().size() > 0) {
                lastestCommentView.setVisibility(View.VISIBLE);
                needShowCommentView = true;
                lastestCommentView.findViewById(R.id.comment_1).setVisibility(View.VISIBLE);
                ((BaseApplication) activity.getApplication()).getAppComponent().imageLoader().loadImage(activity,
                        GlideImageConfig.builder()
                                .url(postItem.getComments().get(0).getCommentor().getAvatar())
                                .imageView(lastestCommentView.findViewById(R.id.comment_avatar_1))
                                .errorPic(postItem.getComments().get(0).getCommentor().getGender() == 1?
                                        R.drawable.default_user_header_m: R.drawable.default_user_header_f)
                                .transformation(new GlideRoundTransform(activity, (int) DeviceUtils.dpToPixel(activity, 8)))
                                .build());
                TextViewFixTouchConsume commentContent = lastestCommentView.findViewById(R.id.comment_detail_1);
                commentContent.setText(buildCommentContent(postItem.getComments().get(0)));
                commentContent.checkSpannableText(commentContent, CommonUtils.getColorById(R.color.login_new_blue), false);
                if(postItem.getComments().size() > 1) {
                    lastestCommentView.findViewById(R.id.comment_2).setVisibility(View.VISIBLE);
                    ((BaseApplication) activity.getApplication()).getAppComponent().imageLoader().loadImage(activity,
                            GlideImageConfig.builder()
                                    .url(postItem.getComments().get(1).getCommentor().getAvatar())
                                    .imageView(lastestCommentView.findViewById(R.id.comment_avatar_2))
                                    .errorPic(postItem.getComments().get(1).getCommentor().getGender() == 1?
                                            R.drawable.default_user_header_m: R.drawable.default_user_header_f)
                                    .transformation(new GlideRoundTransform(activity, (int) DeviceUtils.dpToPixel(activity, 8)))
                                    .build());
                    commentContent = lastestCommentView.findViewById(R.id.comment_detail_2);
                    commentContent.setText(buildCommentContent(postItem.getComments().get(1)));
                    commentContent.checkSpannableText(commentContent, CommonUtils.getColorById(R.color.login_new_blue), false);
                    // "See all" appears only when the post's total comment count is above 2; 5
                    // comments show two previews and the link, while exactly 2 show no link.
                    lastestCommentView.findViewById(R.id.comment_all).setVisibility(postItem.getComment() > 2 ? View.VISIBLE : View.GONE);
                } else {
                    lastestCommentView.findViewById(R.id.comment_2).setVisibility(View.GONE);
                    lastestCommentView.findViewById(R.id.comment_all).setVisibility(View.GONE);
                }
            } else {
                lastestCommentView.setVisibility(View.GONE);
            }
            // The shared favor and comment container is hidden only when neither part has content,
            // so an empty row leaves no blank band.
            if(!needShowCommentView && !needShowFavorView) {
                contentView.findViewById(R.id.post_favor_comment_parent).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.post_favor_comment_parent).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds "A: text" or "A Reply B: text", where each name is an anchor with an href of "user:"
     * plus the user id, the names are in the link color and the rest is slightly smaller at 0.95;
     * a big emotion's name replaces the comment text.
     */
    public final SpannableStringBuilder buildCommentContent(Comment comment) {
        SpannableStringBuilder content = null;
        String authorString = "<a href=\"user:" + comment.getCommentor().getId() + "\">"
                + comment.getCommentor().getNick()
                + "</a>";
        if (comment.getReplyTo() != null) {
            SpannableStringUtils.SpanText span0 = new SpannableStringUtils.SpanText(authorString, CommonUtils.getColorById(R.color.login_new_blue), 1);
            SpannableStringUtils.SpanText span1 = new SpannableStringUtils.SpanText(" " + activity.getString(R.string.Reply) + " ", CommonUtils.getColorById(R.color.light_black), 0.95f);
            String replyToString = "<a href=\"user:" + comment.getReplyTo().getId() + "\">"
                    + comment.getReplyTo().getNick()
                    + "</a>";
            SpannableStringUtils.SpanText span2 = new SpannableStringUtils.SpanText(replyToString, CommonUtils.getColorById(R.color.login_new_blue), 0.95f);
            SpannableStringUtils.SpanText span3;
            if (null != comment.getBigEmotion()) {
                span3 = new SpannableStringUtils.SpanText(": " + comment.getBigEmotion().getName(), CommonUtils.getColorById(R.color.light_black), 0.95f);
            } else {
                span3 = new SpannableStringUtils.SpanText(": " + comment.getDetail(), CommonUtils.getColorById(R.color.light_black), 0.95f);
            }
            content = SpannableStringUtils.makeSpannableString(span0, span1, span2, span3);
        } else {
            SpannableStringUtils.SpanText span0 = new SpannableStringUtils.SpanText(authorString, CommonUtils.getColorById(R.color.login_new_blue), 1);
            SpannableStringUtils.SpanText span1;
            if (null != comment.getBigEmotion()) {
                span1 = new SpannableStringUtils.SpanText(": " + comment.getBigEmotion().getName(), CommonUtils.getColorById(R.color.light_black), 0.95f);
            } else {
                span1 = new SpannableStringUtils.SpanText(": " + comment.getDetail(), CommonUtils.getColorById(R.color.light_black), 0.95f);
            }
            content = SpannableStringUtils.makeSpannableString(span0, span1);
        }

        return content;
    }

    /**
     * Empty hook called at the end of the constructor, after all views are found, so an override
     * can fill externalContainer.
     */
    public void initExternalView(){
    }

    /**
     * Sends a follow request for author's user when author is given, else for the post's author;
     * when both are null the request goes out without a followeeId.
     */
    public final void follow(final View view, final UserDetail author, final PostItem postItem) {
        Map<String, String> params = new HashMap<>();
        if(author != null) {
            params.put("followeeId", author.getUser().getId());
        } else if(postItem != null) {
            params.put("followeeId", postItem.getAuthor().getId());
        }
        Map<String, String> stats = new HashMap<>();
        stats.put("fromWhere", "list");
        // On success, gson parses responseResult, which the base handler fills; a server error is
        // shown as a toast, and only a result of "success" in any case changes the UI.
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_FOLLOW_FOLLOW, params, new AsyncHttpRespHandler(activity, true){
            @Override
            public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                ResultStringRsp stringRsp = gson.fromJson(responseResult, ResultStringRsp.class);
                if(stringRsp.getError() != null) {
                    TordaviaToast.showShortToast(activity, stringRsp.getError().getMsg());
                }else {
                    if(stringRsp.getResult() != null && stringRsp.getResult().equalsIgnoreCase("success")) {
                        TextView textView = (TextView) view;
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(R.string.Followed);
                        textView.setTextColor(CommonUtils.getColorById(R.color.light_black));
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        textView.setBackgroundColor(CommonUtils.getColorById(R.color.white));
                        // For a post, the button is hidden and every PostItem in the adapter by
                        // the same author is marked followed, so other rows by that author stop
                        // offering follow.
                        if (postItem != null) {
                            ((TextView) view).setVisibility(View.GONE);
                            postItem.setFollowed(1);
                            for (int i = 0; i < communityListAdapter.getCount(); i++) {
                                if (communityListAdapter.getItem(i) instanceof PostItem) {
                                    PostItem item = (PostItem) communityListAdapter.getItem(i);
                                    if (item.getAuthor().getId().equals(postItem.getAuthor().getId())) {
                                        item.setFollowed(1);
                                    }
                                }

                            }
                        }
                        // Detail mode rebinds this render at position 0, where the single post
                        // sits; list mode asks the adapter to rebind all rows.
                        if ((communityListType & 4) > 0) {
                            fitDatas(0);
                        } else {
                            communityListAdapter.notifyDataSetChanged();
                        }

                        // The current user's stored ChatCenter gets its followers count raised by
                        // one and is saved through Sugar ORM.
                        ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
                        chatCenter.setFollowerscount(chatCenter.getFollowerscount() + 1);
                        SugarRecord.save(chatCenter);

                        // Two local broadcasts follow: a generic post-changed one, and a follow
                        // change carrying the followed flag 1 and the author's id.
                        Intent intent = new Intent("com.tordavia.android.postInforChanged");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                        intent = new Intent("com.tordavia.android.BROADCAST_MSG_USER_FOLLOW_CHANGED");
                        intent.putExtra("com.tordavia.android.EXTRA_FOLLOWED", 1);
                        intent.putExtra("com.tordavia.android.EXTRA_USER_ID", postItem.getAuthor().getId());
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);


                    } else {
                        // A non-success result is shown to the user as is.
                        TordaviaToast.showShortToast(activity, stringRsp.getResult());
                    }
                }
            }
        }, false);

    }



    /**
     * Redraws only the favor count, icon and favor-user strip for favorChangePosition, the same
     * way fitDatas does, without rebinding the rest of the row.
     */
    public final void setFavorView() {
        PostItem item = ((PostItem)communityListAdapter.getItem(favorChangePosition));
        favor.setText(item.getFavor() + "");
        if(item.getMyfavor() == 0) {
            favor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favor_false, 0, 0, 0);
        } else {
            favor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favor_true, 0, 0, 0);
        }
        if(item.getLatestFavorUsers() != null && item.getLatestFavorUsers().size() != 0) {
            mFavorView.setVisibility(View.VISIBLE);
            mFavorView.setTag(favorChangePosition);
            // The shared favor and comment container exists only in list mode, so it is made
            // visible only there.
            if((communityListType & 4) == 0)
            contentView.findViewById(R.id.post_favor_comment_parent).setVisibility(View.VISIBLE);
            mFavorListAdapter.setList(item.getLatestFavorUsers(), item.getFavor());
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams)mFavorGridView.getLayoutParams();
            llp.width = mFavorListAdapter.getAdapterWidth(item.getLatestFavorUsers().size());
            mFavorGridView.setLayoutParams(llp);
            mFavorGridView.setNumColumns(item.getLatestFavorUsers().size());
        } else {
            mFavorView.setVisibility(View.GONE);
        }

        if((communityListType & 4) == 0 && item.getLatestFavorUsers() != null && item.getLatestFavorUsers().size() > 0
                && item.getComments() != null) {
            item.getComments().size();
        }
    }

    /**
     * favor is 1 for a favor and 0 for an unfavor; only a favor at a position not already in
     * favorFlag starts the animation. Favoring row 3 adds 3 and animates; unfavoring and favoring
     * again before the animation ends finds 3 still there and skips a second animation.
     */
    public final void changeFavorList(int position, int favor) {
        this.favorChangePosition = position;
        boolean isFavorThenUnFavor = false;
        if(favor == 1) {
            if(favorFlag.contains(position)) {
                isFavorThenUnFavor = true;
            } else {
                favorFlag.add(position);
            }
        }
        if(favor == 1 && !isFavorThenUnFavor) {
            AnimationsUtils.addFavorOnItem(activity, contentView, animationsListener, position);
        }
        setFavorView();
    }

    /**
     * Sets both dimensions on the existing layout params and reapplies them so the view lays out
     * again.
     */
    public void setImageViewSize(ImageView imageView, int imageWidth, int imgeHeight) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = imageWidth;
        params.height = imgeHeight;
        imageView.setLayoutParams(params);
    }


    /**
     * With the pet pen switch off, only detail mode opens the viewer; with it on, both modes do.
     * The viewer gets the post's image list and the index to start at.
     */
    public void entryImageDetail(int position, int entryPosition) {
        if (!UserInforUtils.isPetPenSwitchOpen()) {
            if((communityListType & 4) <= 0) {
                return;
            }
        }
        PostItem postItem = (PostItem)communityListAdapter.getItem(position);
        Map<String, String> stats = new HashMap<>();
        stats.put("fromWhere", (activity instanceof PostDetailActivity)?"blogDetail":"blogList");
        Intent intent = new Intent(activity, ImageDetailActivity.class);
        intent.putExtra("IMAGE_LIST_DATA", postItem.getImages());
        intent.putExtra("IMAGE_LIST_POSITION", entryPosition);
        activity.startActivity(intent);
        // The scale-in animation replaces the default activity transition.
        activity.overridePendingTransition(R.anim.img_scale_in, R.anim.slide_none);
    }

    /**
     * Opened for a result with request code 2097, so the result comes back to the hosting
     * activity's onActivityResult.
     */
    public void entryPersonalDetail(Author author) {
        Map<String, String> stats = new HashMap<>();
        stats.put("fromWhere", "blog");
        Intent intent = new Intent(activity, PersonalActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_AUTHOR", author);
        activity.startActivityForResult(intent, 2097);
    }


    /**
     * The adapter's toString() goes out under "id", so a receiver can compare it with its own
     * adapter and tell this list's broadcasts apart.
     */
    public final void sendUpdateFavorStateBroadCast(PostItem item) {
        Intent intent = new Intent("com.tordavia.android.favorPost");
        intent.putExtra("com.tordavia.android.EXTRA_POST_DATA", item);
        intent.putExtra("id", communityListAdapter.toString());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public void loadImage(String url, ImageView target) {
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<ImageView>(target);
        ImageView targetImageView = imageViewWeakReference.get() ;

        // One sandbox host is rewritten to its https form, and any other URL without "https" is
        // converted through getHttpsString before loading.
        if(url.contains("http://sandbox.img5.example")) {
            url = url.replace("http://sandbox.img5.example", "https://sandbox-img5.example");
        } else if (!url.contains("https")) {
            url = CommonUtils.getHttpsString(url);
        }
        if(targetImageView != null) {
            // Glide caches both source and result on disk, uses the same default drawable as
            // placeholder and error, skips the fade, and fits the image inside the view.
            Glide.with(activity)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.default_image_middle)
                    .placeholder(R.drawable.default_image_middle)
                    .dontAnimate()
                    .fitCenter()
                    .into(targetImageView);
        }
    }

}
