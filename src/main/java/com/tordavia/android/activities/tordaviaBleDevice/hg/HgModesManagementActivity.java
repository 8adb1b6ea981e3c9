/*
 * Shows the list of modes stored for one device and switches between a normal view, where modes
 * can be added, edited or deleted, and a sort view, where rows can be dragged and the new order
 * saved or discarded. The device id comes from the launching intent or from saved state. The
 * locally stored record is drawn at once, and the presenter fetches the modes again on every
 * resume. The presenter reports back through refreshModeList, removeMode and sortModesSuccess. The
 * viewType field is shared by onClick, setupView and sortModesSuccess to track which view is
 * showing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.hg.adapter.HgModesManagementAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.component.DaggerHgModesManagementComponent;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgModesManagementContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgModesManagementModule;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgModesManagementPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.MyItemTouchHelper;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * 模式管理
 */
public class HgModesManagementActivity extends BaseActivity<HgModesManagementPresenter>
    implements HgModesManagementContract.View, HgModesManagementAdapter.OnClickListener, View.OnClickListener{
    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    InterceptRecyclerView rvModesList;
    RelativeLayout rlBack;
    TextView tvCancel;
    TextView tvBack;

    /**
     * 0 means the normal view and 1 the sort view; setupView draws whichever value is set here.
     */
    private int viewType = 0;

    private ItemTouchHelper mItemTouchHelper;
    private List<Integer> modesSort;

    private HgRecord hgRecord;
    private long deviceId;

    /**
     * Holds the id of the mode picked for deletion between onClickDelete and the user confirming
     * in the tip window.
     */
    private int deleteId;

    private HgModesManagementAdapter hgModesManagementAdapter;

    private NormalCenterTipWindow normalCenterTipWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and a module wrapping this view;
        // inject sets mPresenter, which initData and onResume rely on.
        DaggerHgModesManagementComponent
                .builder()
                .appComponent(appComponent)
                .hgModesManagementModule(new HgModesManagementModule(this))
                .build()
                .inject(this);
    }

    //返回一个用于显示view的layout
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_hg_modes_management;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound first, because setupView and refreshModeList below write to them.
        initViews();
        // A recreated activity reads the id it saved in onSaveInstanceState; a fresh launch reads
        // the intent, falling back to 0 if the extra is absent.
        if (null != savedInstanceState) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Mode_management));
        // The cached list is shown straight away when it is not empty, before the presenter's
        // request from onResume returns.
        hgRecord = HgUtils.getOrCreateHgRecordByDeviceId(deviceId);
        if (null != hgRecord.getModeDataList() && hgRecord.getModeDataList().size() > 0) {
            refreshModeList(hgRecord.getModeDataList());
        }

        // The presenter needs the device id before onResume calls getMode.
        mPresenter.initParams(deviceId);
        setupView(viewType);
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        rvModesList = findViewById(R.id.rv_modes_list);
        rlBack = findViewById(R.id.rl_back);
        tvCancel = findViewById(R.id.tv_cancel);
        tvBack = findViewById(R.id.tv_back);

        tvSetting.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ibBack.setOnClickListener(this);
    }

    /**
     * Uses the same extra key that initData reads back.
     */
    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, HgModesManagementActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the device id across recreation so initData can restore it.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void setupView(int view) {
        if (0 == view) {
            toolbarTitle.setText(getString(R.string.Mode_management));

            rlBack.setVisibility(View.VISIBLE);
            ibBack.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            tvSetting.setText(getString(R.string.Sort));
            tvSetting.setVisibility(View.VISIBLE);
            // The adapter is null until the first list has been drawn, so the drag flag is set
            // only once it exists.
            if (null != hgModesManagementAdapter) {
                hgModesManagementAdapter.setIsAllowMove(false);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rvModesList.getLayoutParams();
            layoutParams.bottomMargin = ArmsUtils.dip2px(this, 90);
            rvModesList.setLayoutParams(layoutParams);
        } else {
            toolbarTitle.setText(getString(R.string.Adjust_mode_sort));

            rlBack.setVisibility(View.GONE);
            ibBack.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            tvSetting.setText(getString(R.string.Save));
            tvSetting.setVisibility(View.VISIBLE);
            if (null != hgModesManagementAdapter) {
                hgModesManagementAdapter.setIsAllowMove(true);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rvModesList.getLayoutParams();
            layoutParams.bottomMargin = ArmsUtils.dip2px(this, 18);
            rvModesList.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void refreshModeList(List<ModeData> list) {
        // At 7 or more modes the add button is greyed out, matching the limit onClick enforces;
        // for example, 6 modes keep the active style and 7 turn it grey.
        if (list.size() >= 7) {
            rlBack.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_gray));
            tvBack.setTextColor(getResources().getColor(R.color.t4_btn_gray));
        } else {
            rlBack.setBackground(getResources().getDrawable(R.drawable.shape_hg_button_bg));
            tvBack.setTextColor(getResources().getColor(R.color.white));
        }
        rvModesList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and touch helper are created only once; later refreshes only swap the data,
        // so the drag listener and the RecyclerView attachment are set up a single time.
        if (null == hgModesManagementAdapter) {
            hgModesManagementAdapter = new HgModesManagementAdapter(this, this, list);
            mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelper(hgModesManagementAdapter));

            //设置拖拽开始监听
            hgModesManagementAdapter.setOnItemDragListener(holder -> {
                mItemTouchHelper.startDrag(holder);
            });

            //关联ItemTouch和RecyclerView
            mItemTouchHelper.attachToRecyclerView(rvModesList);
            //设置拖动监听
            hgModesManagementAdapter.setOnMoveListener(new HgModesManagementAdapter.OnMoveListener() {
                @Override
                public void onMoveItem(int fromPosition, int toPosition) {

                }
            });
        } else {
            hgModesManagementAdapter.setData(list);
        }
        rvModesList.setAdapter(hgModesManagementAdapter);
        // A settings unit of 0 is shown as Celsius; any other value is not.
        hgModesManagementAdapter.setIsCentigrade(hgRecord.getSettings().getUnit() == 0);
    }

    @Override
    public void removeMode(int id) {
        if (null != hgModesManagementAdapter) {
            hgModesManagementAdapter.onItemDismiss(id);
            rlBack.setBackground(getResources().getDrawable(R.drawable.shape_hg_button_bg));
            tvBack.setTextColor(getResources().getColor(R.color.white));

        }
    }

    @Override
    public void sortModesSuccess() {
        viewType = 0;
        setupView(0);
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getMode();
    }

    @Override
    public void onClick(View view) {
        // In the normal view the action enters the sort view. In the sort view it sends the
        // adapter's current order to the presenter and stays in sort view until sortModesSuccess.
        if (view.getId() == R.id.tv_setting) {
            if (0 == viewType) {
                viewType = 1;
                setupView(1);
            } else {
                if (null != hgModesManagementAdapter) {
                    mPresenter.sortModes(hgModesManagementAdapter.getData());
                }
            }
        } else if (view.getId() == R.id.rl_back) {
            // Adding is allowed while no list has loaded or fewer than 7 modes exist; with 7 the
            // tip is shown instead.
            if (null == hgModesManagementAdapter || hgModesManagementAdapter.getData().size() < 7) {
                launchActivity(HgAddNewModeActivity.newIntent(this, deviceId,0,0, 0));
            } else {
                showMessage(getString(R.string.Add_too_much_modes_tip));
            }
        } else if (view.getId() == R.id.ib_back) {
            finish();
        } else if (view.getId() == R.id.tv_cancel) {
            // Cancelling leaves the sort view and redraws from the stored record, discarding any
            // order the user dragged.
            if (1 == viewType) {
                viewType = 0;
                setupView(0);

                hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
                if (null != hgRecord.getModeDataList()) {
                    refreshModeList(hgRecord.getModeDataList());
                }

            }
        }
    }

    /**
     * The tip window is built once and reused. Its confirm handler reads deleteId when clicked, so
     * it always removes the mode most recently chosen.
     */
    private void openDeleteWindow() {
        if (null == normalCenterTipWindow) {
            normalCenterTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.removeMode(deleteId);
                    normalCenterTipWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, null, getString(
                R.string.Delete_mode_tip));

        }
        normalCenterTipWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onViewClick(ModeData modeData, int position) {
        // Only modes of type 0 open the editor; every other type is a default mode and just shows
        // a warning.
        if (modeData.getModeType() == 0) {
            launchActivity(HgModeEditActivity.newIntent(this, deviceId, modeData));
        } else {
            TordaviaToast.showTopToast(HgModesManagementActivity.this,
                getString(R.string.Default_mode_can_not_be_editted),
                R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClickDelete(ModeData modeData) {
        // A null mode is ignored, so no window opens and deleteId keeps its old value.
        if (null != modeData) {
            deleteId = modeData.getId();
            openDeleteWindow();
        }
    }
}
