/*
 * Shows the users on one of three block lists in a five-column grid and lets the user pick some to
 * unblock. The list kind comes from the launch intent or the saved state. setupViews loads the
 * users with a POST, and a successful load builds the grid through refreshView. Tapping the
 * trailing grid cell toggles delete mode; each per-user delete button moves that user from
 * mShieldList to mRemoveShieldList, and the title's right button sends their ids in one request.
 * Leaving while in delete mode asks for confirmation first.
 */
package com.tordavia.android.activities.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.UsersListRsp;
import com.tordavia.android.model.User;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShieldPersonsListActivity extends BaseActivity{
    /**
     * Set only by a successful load. The adapter and click handlers read it without null checks,
     * which holds because the grid is built only after a non-empty result.
     */
    private ArrayList<User> mShieldList;
    /**
     * Gets one entry per delete tap, in tap order; its ids are sent when the right button is
     * pressed.
     */
    private ArrayList<User> mRemoveShieldList = new ArrayList<User>();    //移出屏蔽列表的用户List
    private ShieldUsersAdapter mAdapter;
    /**
     * Holds one of the SHIELD_TYPE_ values; it is sent as the state parameter of both requests and
     * also picks the title.
     */
    private int type = 2;
    /**
     * True while delete buttons are shown; back and cancel then ask before closing, even if
     * nothing was removed.
     */
    private boolean mIsDelMode = false;

    public static final int SHIELD_TYPE_MY_POSTS = 1;//屏蔽我的动态

    public static final int SHIELD_TYPE_TA_POSTS = 2;//屏蔽他人的动态

    public static final int SHIELD_TYPE_BLACK = 3;//黑名单

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null){
            // Restored under the same key written in onSaveInstanceState, so a recreated screen
            // keeps its list kind.
            type = savedInstanceState.getInt("com.tordavia.android.EXTRA_SHIELD_TYPE");
        } else {
            // Defaults to 0 when the extra is absent, which getTitleFromType rejects with an
            // exception.
            type = getIntent().getIntExtra("com.tordavia.android.EXTRA_SHIELD_TYPE", 0);
        }

        setContentView(R.layout.activity_shield_persons_list);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_SHIELD_TYPE", type);
    }

    @Override
    public void setupViews() {
        setTitle(getTitleFromType());
        // The request uses the same type that chose the title.
        getShieldUserList(type);
    }

    @Override
    public void cancel(View v) {
        if(mIsDelMode){
            showCancelDialog();
        }else{
            super.cancel(v);
            overridePendingTransition(R.anim.slide_none, R.anim.slide_out_to_bottom);
        }
    }

    @Override
    public void onBackPressed() {
        if(mIsDelMode){
            showCancelDialog();
        }else{
            finishWithAnim();
        }
    }

    public void finishWithAnim() {
        finish();
        overridePendingTransition(R.anim.slide_none, R.anim.slide_out_to_bottom);
    }

    private int getTitleFromType(){
        switch (type){
            case SHIELD_TYPE_BLACK://拉黑
                return R.string.Black_list;
            case SHIELD_TYPE_MY_POSTS:
                return R.string.User_shield_he_see_I;
            case SHIELD_TYPE_TA_POSTS:
                return R.string.User_shield_I_see_he;
            default:
                // Reached for 0 or any value outside 1 to 3, for example a launch without the
                // extra.
                throw new RuntimeException("invalid type" + type);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_text){
            new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt)
                    .setMessage(R.string.Confirm_to_abandon_changes)
                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithAnim();
                        }
                    })
                    .setNegativeButton(R.string.Cancel, null)
                    .show();
        }else if(v.getId() == R.id.title_right_btn){
            //retrieve removelist
            StringBuffer sb = new StringBuffer();
            // Puts a comma after each id, so ids 7 and 9 give "7,9,". The right button appears
            // only after a delete tap below, so by then the list holds at least one user.
            for(int i = 0; i < mRemoveShieldList.size(); i++){
                sb.append(mRemoveShieldList.get(i).getId());
                sb.append(",");
            }
            removeShieldUser(sb.toString(), type);
        }else if(v.getId() == R.id.shield_user_del){
            // The button's tag holds its row position, set when the row was inflated in getView.
            int position = (int) v.getTag();

            // The user is copied out before removal because remove shifts later users down by one,
            // and the trailing toggle cell moves with them.
            mRemoveShieldList.add(mShieldList.get(position));   //add user to the removelist
            mShieldList.remove(position);
            mAdapter.notifyDataSetChanged();
            // Shows the Done button that submits mRemoveShieldList.
            setTitleRightButton(R.string.Done, this);
        }
    }

    /**
     * Shared by back and cancel while in delete mode. OK discards pending removals by closing the
     * screen; Cancel keeps it open.
     */
    private void showCancelDialog() {
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt)
                .setMessage(R.string.Confirm_to_abandon_changes)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishWithAnim();
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Adds a new grid to the container on each call; it runs once per successful, non-empty load.
     */
    private void refreshView() {
        LinearLayout rl = (LinearLayout) findViewById(R.id.shield_persons_list);

        MyGridView gv = new MyGridView(this);
        gv.setNumColumns(5);
        mAdapter = new ShieldUsersAdapter();
        gv.setAdapter(mAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the trailing item toggles delete mode
                if(position == mShieldList.size()){
                    // Only the toggle cell reacts, and taps on user cells do nothing here.
                    // Redrawing shows or hides every delete button.
                    mIsDelMode = !mIsDelMode;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        rl.addView(gv);
    }

	private void getShieldUserList(int type){
		HashMap<String, String> params = new HashMap<String, String>();
		// The list kind is sent as a decimal string, so 3 becomes "3" for the black list.
		params.put("state", type + "");
		post(ApiTools.SAMPLE_API_POST_BLOCKUSERS, params, new AsyncHttpRespHandler(this, true) {
			@Override
			public void onSuccess(int errorCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
				super.onSuccess(errorCode, headers, responseBody);
				// Parsed from responseResult after super.onSuccess has run.
				UsersListRsp ret = gson.fromJson(responseResult, UsersListRsp.class);
				// Three outcomes: an unparseable body shows the network-failed state, an error in
				// the body shows its message, and otherwise the result list decides between the
				// empty state and the grid.
				if(ret != null){
					if(ret.getError() == null){
                        mShieldList = (ArrayList<User>) ret.getResult();
						// A missing or empty list shows the empty hint and never builds the grid,
						// so the adapter never sees a null list.
						if(mShieldList == null || mShieldList.size() == 0){
							setStateFailOrEmpty(R.drawable.default_follow_list_empty, R.string.Hint_user_shield_no_user_now, 0);
						}else {
							setViewState(1);
							refreshView();
						}
					}else{
						setViewState(2);
						showShortToast(ret.getError().getMsg());
					}
				}else{
					setStateFailOrEmpty(R.drawable.default_list_empty_icon, R.string.Hint_network_failed, 0);
				}
			}

			@Override
			public void onFailure(int errorCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody,
								  Throwable error) {
				super.onFailure(errorCode, headers, responseBody, error);
				// Transport failures use the network-lost hint, which differs from the
				// parse-failure hint above.
				setStateFailOrEmpty(R.drawable.default_list_empty_icon, R.string.Hint_error_text_network_lost, 0);
			}
		}, false);
	}

	private void removeShieldUser(String blockIds, int type){
		HashMap<String, String> params = new HashMap<String, String>();
		// Comma-joined ids built in onClick, trailing comma included.
		params.put("blockIds", blockIds);
		params.put("state", type + "");
		post(ApiTools.SAMPLE_API_POST_REMOVEUSERBLOCK, params, new AsyncHttpRespHandler(this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int errorCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
				super.onSuccess(errorCode, headers, responseBody);
                BaseRsp ret = gson.fromJson(responseResult, BaseRsp.class);
                if (ret != null && ret.getError() == null) {
                    // Success needs both no error object and the literal text success somewhere in
                    // the raw body; only then does the screen close.
                    if (responseResult.contains("success")){
                        showShortToast(R.string.User_shield_changed, R.drawable.modified);
                        finishWithAnim();
                    } else{
                        showShortToast(R.string.Hint_network_failed, R.drawable.toast_failed);
                    }
                } else if (ret != null && ret.getError().getMsg() != null) {
                    showShortToast(ret.getError().getMsg(), R.drawable.toast_failed);
                }
			}
		}, false);
	}

	public class MyGridView extends GridView{

		public MyGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public MyGridView(Context context) {
			super(context);
		}

		// measure with the full content height so the grid is not scrollable inside its parent
		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// MeasureSpec keeps the mode in the top two bits, so shifting MAX_VALUE right by two
			// gives the largest size that fits. Passing it with AT_MOST lets the GridView report
			// the height of every row.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}

    /**
     * Adapter over mShieldList plus one trailing cell that acts as the delete-mode toggle.
     */
    public class ShieldUsersAdapter extends BaseAdapter implements View.OnClickListener{

        @Override
        public int getCount() {
            // One more than the number of users: 4 users give 5 cells, with position 4 as the
            // toggle.
            return mShieldList.size() + 1;
        }

        @Override
        public User getItem(int position) {
            // Valid only for user positions; getView checks for the trailing cell before calling
            // it.
            return mShieldList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The row's tag is replaced by the position Integer below, so a recycled row fails the
            // ViewHolder check and is inflated again, which also gives del its current position
            // tag.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.adapter_shield_list, null);
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.shield_user_avatar);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.shield_user_txt);
                holder.del = (ImageButton) convertView.findViewById(R.id.shield_user_del);

                // Row position read by the activity's onClick for delete taps.
                holder.del.setTag(position);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            convertView.setTag(position);
            // The last cell shows the toggle icon with no name and no delete button.
            if(position == getCount() - 1){
                holder.imageView.setImageResource(R.drawable.shield_user_del);
                holder.textView.setVisibility(View.INVISIBLE);
                holder.del.setVisibility(View.GONE);
            }else{
                // The avatar falls back to the male default picture when gender is 1 and to the
                // female one otherwise, with corners rounded by 5 dp.
                User item = getItem(position);
                ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(ShieldPersonsListActivity.this,
                        GlideImageConfig.builder().url(item.getAvatar()).imageView(holder.imageView).errorPic(item.getGender() == 1 ? R.drawable.default_user_header_m : R.drawable.default_user_header_f)
                                .transformation(new GlideRoundTransform(ShieldPersonsListActivity.this.getApplicationContext(), (int) DeviceUtils.dpToPixel(ShieldPersonsListActivity.this.getApplicationContext(), 5)))
                                .build());
                holder.textView.setText(getItem(position).getNick());
                holder.textView.setVisibility(View.VISIBLE);

                // The activity, not this adapter, handles delete clicks. Clearing the listener
                // outside delete mode keeps hidden buttons from acting.
                if(mIsDelMode){
                    holder.del.setVisibility(View.VISIBLE);
                    holder.del.setOnClickListener(ShieldPersonsListActivity.this);
                }else{
                    holder.del.setVisibility(View.GONE);
                    holder.del.setOnClickListener(null);
                }
            }

            return convertView;
        }

        /**
         * Left empty, because delete clicks go to the activity instead.
         */
        @Override
        public void onClick(View v) {

        }

        public class ViewHolder {
            public ImageView imageView;
            public TextView textView;
            public ImageButton del;
        }
    }
}
