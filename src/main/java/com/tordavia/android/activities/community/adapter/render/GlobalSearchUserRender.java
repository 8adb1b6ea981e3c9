/*
 * Renders the friends section of a global search result. fitDatas reads the result's user list,
 * puts the total count in the header, shows the "more" footer only when the total is above two,
 * and rebuilds the container with one inflated row per user. Each row opens a profile, pet detail
 * or pet list screen, highlights the search key in the nick, and offers a follow button. follow
 * and unFollow post to the server and, on success, change the user's followed flag, restyle the
 * matching row through updateFollow, adjust the stored follower count and send local broadcasts.
 */
package com.tordavia.android.activities.community.adapter.render;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.orm.SugarRecord;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.GlobalSearchModeActivity;
import com.tordavia.android.activities.community.PetsSearchListActivity;
import com.tordavia.android.activities.community.UserSearchModeActivity;
import com.tordavia.android.activities.personal.PersonalActivity;
import com.tordavia.android.activities.pet.PetDetailActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.ResultStringRsp;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.SearchResult;
import com.tordavia.android.model.SearchUser;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.SpecialMarksView;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalSearchUserRender extends GlobalSearchBaseRender {
	
	/**
	 * Set by fitDatas. Each entry's position must match its row's child index in mContainer,
	 * because updateFollow finds rows by index.
	 */
	public List<SearchUser> userList;

	public GlobalSearchUserRender(Activity mActivity, SearchResult result) {
		super(mActivity, result);
	}
	
	@Override
	public void fitEvents() {
		// The footer works only when the activity implements OnSearchMoreListener, which supplies
		// the key passed to UserSearchModeActivity. In any other activity the click does nothing.
		tvBottom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mActivity instanceof OnSearchMoreListener) {
					Intent mIntent = new Intent(mActivity, UserSearchModeActivity.class);
					mIntent.putExtra("searchKey", ((OnSearchMoreListener) mActivity).getSearchKey());
					mActivity.startActivity(mIntent);
				}
			}
		});
	}

	@Override
	public void fitDatas(int index) {
		userList = result.getSearchList();
		// A null list returns before the header and footer are filled, so every view keeps what it
		// showed before.
		if(userList == null)
			return;
		
		tvHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.global_search_user, 0, 0, 0);
		tvHeader.setText(mActivity.getString(R.string.Pet_friend) + " (" + result.getTotalCount() + ")");
		tvBottom.setText(mActivity.getString(R.string.PCSearch_more_friend));
		// Visibility follows the server's total count, not the list size. A total of 2 hides the
		// footer and a total of 3 shows it, even if the list holds only two users.
		tvBottom.setVisibility((result.getTotalCount() <= 2) ? View.GONE : View.VISIBLE);
		
		addList(userList);
	}
	
	private void addList(List<SearchUser> userList) {
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Clearing first keeps repeated fitDatas calls from stacking duplicate rows, and it keeps
		// child index equal to list index for updateFollow.
		mContainer.removeAllViews();
		
		for(final SearchUser user: userList) {
			mContainer.addView(addView(user), mLayoutParams);
		}
	}
	
	@SuppressLint("InflateParams")
	public final View addView(final SearchUser user) {
		// With a null parent the root layout params in the XML are dropped, so addList supplies
		// match-parent width and wrap-content height when it adds the row.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_users_all_list, null);
		view.setBackgroundResource(R.drawable.selector_white);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mActivity, PersonalActivity.class);
				Author author = new Author();
				author.setNick(user.getUser().getNick());
				author.setGender(user.getUser().getGender());
				author.setAvatar(user.getUser().getAvatar());
				author.setId(user.getUser().getId());
				mIntent.putExtra("com.tordavia.android.EXTRA_AUTHOR", author);
				mActivity.startActivity(mIntent);
				
			}
		});
		ImageView ivAvatar = (ImageView) view.findViewById(R.id.user_avatar);
		ivAvatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mActivity, PersonalActivity.class);
				Author author = new Author();
				author.setNick(user.getUser().getNick());
				author.setGender(user.getUser().getGender());
				author.setAvatar(user.getUser().getAvatar());
				author.setId(user.getUser().getId());
				mIntent.putExtra("com.tordavia.android.EXTRA_AUTHOR", author);
				mActivity.startActivity(mIntent);
				
			}
		});
		SpecialMarksView tvName = (SpecialMarksView) view.findViewById(R.id.user_name_marks);
		TextView tvLocation = (TextView) view.findViewById(R.id.user_desc);
		TextView tvFollow = (TextView) view.findViewById(R.id.user_follow);
		ImageView ivDogAvatar1 = (ImageView) view.findViewById(R.id.user_dog_avatar_1);
		// The avatar load below uses the first default header when gender is 1 and the second for
		// any other value, and rounds the corners by 5 dp converted to pixels for the device.
		ImageView ivDogAvatar2 = (ImageView) view.findViewById(R.id.user_dog_avatar_2);
		
		((BaseApplication)(mActivity.getApplication())).getAppComponent().imageLoader()
				.loadImage(mActivity,
						GlideImageConfig.builder().url(user.getUser().getAvatar())
								.imageView(ivAvatar).errorPic((user.getUser().getGender() == 1) ? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
								.transformation(new GlideRoundTransform(mActivity, (int)DeviceUtils.dpToPixel(mActivity, 5.0F))).build());
		tvName.setUser(user.getUser());
		// Highlighting happens only inside GlobalSearchModeActivity. When the key is not found,
		// the text set by setUser stays as it is.
		if(mActivity instanceof GlobalSearchModeActivity) {
			String key = ((GlobalSearchModeActivity)mActivity).getSearchKey();
			SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(user.getUser().getNick());
			// The match ignores case letter by letter, so the span is placed on the same letters of
			// the original nick. For example, nick "Buddy" and key "dd" give startIndex 2, so
			// characters 2 to 4 are coloured.
			int startIndex = CommonUtils.indexOfIgnoreCase(user.getUser().getNick(), key);
			if(startIndex > -1) {
				mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#3ea4de")), startIndex, startIndex + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvName.setText(mSpannableStringBuilder);
			}
		}
		tvLocation.setText(user.getUser().getLocality());
		// The location icon shows only when the locality is not empty, so an empty locality leaves
		// the line blank with no icon.
		tvLocation.setCompoundDrawablesWithIntrinsicBounds(
				(CommonUtils.isEmpty(user.getUser().getLocality()) ? 0 : R.drawable.icon_location), 0, 0, 0);
		// Both pet images start hidden, then are shown only when the user has pets.
		ivDogAvatar1.setVisibility(View.GONE);
		ivDogAvatar2.setVisibility(View.GONE);
		
		final List<Pet> dogs= user.getUser().getDogs();
		// The first pet's avatar falls back to the dog header when its type id is 1 and to the cat
		// header otherwise. A tap sends that pet to PetDetailActivity.
		if (dogs!= null&& dogs.size() != 0) {
			ivDogAvatar1.setVisibility(View.VISIBLE);
			((BaseApplication)(mActivity.getApplication())).getAppComponent().imageLoader()
					.loadImage(mActivity,
							GlideImageConfig.builder().url(dogs.get(0).getAvatar())
									.imageView(ivDogAvatar1).errorPic((dogs.get(0).getType().getId() == 1) ? R.drawable.default_header_dog : R.drawable.default_header_cat)
									.transformation(new GlideCircleTransform(mActivity)).build());
			ivDogAvatar1.setOnClickListener(v -> {
				Intent mIntent = new Intent(mActivity, PetDetailActivity.class);
				mIntent.putExtra("com.tordavia.android.EXTRA_DOG", (Serializable) dogs.get(0));
				mActivity.startActivity(mIntent);
			});
			// With two or more pets, the second image is a fixed "more" icon, not the second pet's
			// avatar. It opens the pet list for this user by id.
			if (dogs.size() > 1) {
				ivDogAvatar2.setVisibility(View.VISIBLE);
				ivDogAvatar2.setImageResource(R.drawable.icon_dog_more);
				ivDogAvatar2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent(mActivity, PetsSearchListActivity.class);
						mIntent.putExtra("com.tordavia.android.EXTRA_USER_ID", user.getUser().getId());
						mActivity.startActivity(mIntent);
					}
				});
			}

		}
		tvFollow.setVisibility(View.VISIBLE);
		// The flag is read at click time, so a user already marked as followed gets no request.
		// This row offers no way to unfollow.
		tvFollow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(user.getFollowed() == 0) {	
					follow(user);
				}
			}
		});
		// Followed 0 gets the Follow style. Any other value gets the Followed style, with gray
		// text, no icon and a white background.
		if(user.getFollowed() == 0) {
			tvFollow.setText(R.string.Follow);
			tvFollow.setTextColor(CommonUtils.getColorById(R.color.black));
			tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow, 0, 0, 0);
			tvFollow.setBackgroundResource(R.drawable.add_follow_bg);
		} else {
			tvFollow.setText(R.string.Followed);
			tvFollow.setTextColor(CommonUtils.getColorById(R.color.gray));
			tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tvFollow.setBackgroundColor(CommonUtils.getColorById(R.color.white));
		}
		// The follow button is hidden for the signed-in user and for ids that
		// CommonUtils.isTordaviaGuild accepts. The id must be non-null because equals is called on
		// it.
		if(user.getUser().getId().equals(UserInforUtils.getCurrentUserId(mActivity)) || CommonUtils.isTordaviaGuild(user.getUser().getId())) {
			tvFollow.setVisibility(View.GONE);
		}
		// The divider is shown on every row, including the last one.
		view.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
		
		return view;
	}
	
	/**
	 * Restyles the follow button of each row whose list entry has userId, using the child view at
	 * the same index. For example, a match at index 1 updates the second row. A null or empty
	 * list, or a null user, returns at once. A null userId matches no row because equals(null) is
	 * false. Only the current user's button is hidden here.
	 */
	public final void updateFollow (SearchUser user, String userId) {
		if(userList == null || userList.size() == 0 || user == null) {
			return;
		}
		
		for(int i=0; i<userList.size(); i++) {
			if(userList.get(i).getUser().getId().equals(userId)) {
				View itemAt = (View) mContainer.getChildAt(i);
				TextView tvFollow = (TextView) itemAt.findViewById(R.id.user_follow);
				if(tvFollow != null) {
					if(user.getFollowed() == 0) {	
						tvFollow.setText(R.string.Follow);
						tvFollow.setTextColor(CommonUtils.getColorById(R.color.black));
						tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow, 0, 0, 0);
						tvFollow.setBackgroundResource(R.drawable.add_follow_bg);
					} else {
						tvFollow.setText(R.string.Followed);
						tvFollow.setTextColor(CommonUtils.getColorById(R.color.gray));
						tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						tvFollow.setBackgroundColor(CommonUtils.getColorById(R.color.white));
					}
				}
				if(user.getUser().getId().equals(UserInforUtils.getCurrentUserId(mActivity))) {
					tvFollow.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * The argument is typed Object. Only a SearchUser adds followeeId, so any other object sends
	 * an empty parameter map.
	 */
	public void follow(final Object obj){
		Map<String, String> params = new HashMap<String, String>();		
		if(obj instanceof SearchUser) {
			SearchUser user = (SearchUser) obj;
			params.put("followeeId", user.getUser().getId());
		} 
		
		Map<String, String> paramsLog = new HashMap<String, String>();
		paramsLog.put("fromWhere", "list");
		
		// The request goes to the follow endpoint. The response is parsed into ResultStringRsp
		// inside onSuccess.
		AsyncHttpUtil.post(ApiTools.SAMPLE_API_FOLLOW_FOLLOW, params, new AsyncHttpRespHandler(mActivity, true) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) { 
				super.onSuccess(statusCode, headers, responseBody);
				ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
				// A server error message takes priority. Next, a result equal to "success",
				// ignoring case, counts as success. Any other result string is shown as a toast.
				if (rsp.getError() != null) {
					TordaviaToast.showShortToast(mActivity, rsp.getError().getMsg());
				} else if (rsp.getResult() != null && rsp.getResult().equalsIgnoreCase("success")) {
					SearchUser user = null;
					String userId = null;
					if(obj instanceof SearchUser) {
						user = (SearchUser) obj;
						// The flag is set before updateFollow, which reads getFollowed to choose
						// the style, and before the next tap on the button is checked.
						user.setFollowed(1);
						userId = user.getUser().getId();
					}
					updateFollow(user, userId);
					ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
					// The locally stored ChatCenter for the current user gains one follower and is
					// saved. Then two local broadcasts go out: one signals that profile data
					// changed, and one carries followed 1 and the user id.
					chatCenter.setFollowerscount(chatCenter.getFollowerscount() + 1);
					SugarRecord.save(chatCenter);
					LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("com.tordavia.android.postInforChanged"));
					Intent mIntent = new Intent("com.tordavia.android.BROADCAST_MSG_USER_FOLLOW_CHANGED");
					mIntent.putExtra("com.tordavia.android.EXTRA_FOLLOWED", 1);
					mIntent.putExtra("com.tordavia.android.EXTRA_USER_ID", userId);
					LocalBroadcastManager.getInstance(mActivity).sendBroadcast(mIntent);
				} else {
					TordaviaToast.showShortToast(mActivity, rsp.getResult());
				}
			}

		}, false);

		
	}
	
	/**
	 * The mirror of follow: it posts to the unfollow endpoint with the same followeeId rule and
	 * the same handling of the response.
	 */
	public void unFollow(final Object obj){
		Map<String, String> params = new HashMap<String, String>();
		
		if(obj instanceof SearchUser) {
			SearchUser user = (SearchUser) obj;
			params.put("followeeId", user.getUser().getId());
		} 
		
		Map<String, String> paramsLog = new HashMap<String, String>();
		paramsLog.put("fromWhere", "list");
		
		AsyncHttpUtil.post(ApiTools.SAMPLE_API_FOLLOW_UNFOLLOW, params, new AsyncHttpRespHandler(mActivity, true) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) { 
				super.onSuccess(statusCode, headers, responseBody);
				ResultStringRsp rsp = gson.fromJson(responseResult, ResultStringRsp.class);
				// As in follow, a server error message takes priority over the result string.
				if (rsp.getError() != null) {
					TordaviaToast.showShortToast(mActivity, rsp.getError().getMsg());
				} else if (rsp.getResult() != null && rsp.getResult().equalsIgnoreCase("success")) {
					SearchUser user = null;
					String userId = null;
					if(obj instanceof SearchUser) {
						user = (SearchUser) obj;
						// Setting 0 here returns the row to the Follow style and lets the follow
						// button's click send a new follow request.
						user.setFollowed(0);
						userId = user.getUser().getId();
					}
					updateFollow(user, userId);
					ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
					// Takes one follower off the stored count, then broadcasts with followed 0.
					chatCenter.setFollowerscount(chatCenter.getFollowerscount() - 1);
					SugarRecord.save(chatCenter);
					LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("com.tordavia.android.postInforChanged"));
					Intent mIntent = new Intent("com.tordavia.android.BROADCAST_MSG_USER_FOLLOW_CHANGED");
					mIntent.putExtra("com.tordavia.android.EXTRA_FOLLOWED", 0);
					mIntent.putExtra("com.tordavia.android.EXTRA_USER_ID", userId);
					LocalBroadcastManager.getInstance(mActivity).sendBroadcast(mIntent);
				} else {
					TordaviaToast.showShortToast(mActivity, rsp.getResult());
				}
			}

		}, false);
	}
}
