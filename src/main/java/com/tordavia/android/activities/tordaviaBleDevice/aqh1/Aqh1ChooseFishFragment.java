/*
 * Lets the user pick one or more fish types for a device, and add, rename or delete entries in
 * that list. The presenter feeds results back through refreshFishType, addFishType, editFishType
 * and deleteFish, while tap handlers keep mainFishTypeList (rows in display order) and
 * mainFishIdList (ids of selected rows) in step. The more button on a row opens a floating
 * edit/delete panel positioned over the list. Add and rename share AddFishTypeWindow, whose
 * confirm lands in onOkCLick, where the type field picks the presenter call. The next button sends
 * the selected ids to the presenter, and onNext then either advances first-time setup or returns
 * to the previous view, depending on isFirstSet.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.adapter.MainFishTypeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1ChooseFishComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1ChooseFishContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Fish;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1ChooseFishModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1ChooseFishPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.AddFishEditWindowView;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.AddFishTypeWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class Aqh1ChooseFishFragment extends BaseFragment<Aqh1ChooseFishPresenter>
        implements Aqh1ChooseFishContract.View, MainFishTypeAdapter.OnClickListener, AddFishTypeWindow.OnClickOk, View.OnClickListener{

    TextView tvNext;
    RelativeLayout rlNext;
    InterceptRecyclerView rvCoreFishType;
    AddFishEditWindowView editFishPopWindow;

    /**
     * Set only from a nonzero deviceId, and it is the id that initData passes to the presenter and
     * to the record lookup.
     */
    private long mDeviceId;
    private long deviceId;
    private int deviceType;
    private List<Fish> mainFishTypeList = new ArrayList<>();
    private MainFishTypeAdapter mainFishTypeAdapter;
    private boolean isPopWindowShow;
    /**
     * Index into mainFishTypeList of the row whose more button was tapped last; read by edit,
     * delete and deleteFish.
     */
    private int choosePosition;

    private NormalCenterTipWindow tipWindow;
    private AddFishTypeWindow addFishTypeWindow;
    /**
     * Boxed so that null means not yet read; initData fills it once, from saved state or from
     * arguments, where it defaults to false.
     */
    private Boolean isFirstSet;
    /**
     * Ids of rows whose selected flag is 1; it is rebuilt in refreshFishType, changed by row taps,
     * and its size gates the next button.
     */
    private List<Integer> mainFishIdList = new ArrayList<>();
    /**
     * Holds "add" or "edit", set before the dialog opens so that onOkCLick knows whether to create
     * a fish or rename the chosen one.
     */
    private String type;
    private IFeederPromptListener mFeederPromptListener;
    private boolean isBind;
    private Aqh1PromptListener aqh1PromptListener;

    Aqh1Record aqh1Record;

    /**
     * The argument keys match those that onSaveInstanceState writes and initData reads, so either
     * source restores the fields the same way.
     */
    public static Aqh1ChooseFishFragment newInstance(long deviceId, int deviceType ,boolean isFisrtSet){
        Aqh1ChooseFishFragment fragment = new Aqh1ChooseFishFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        bundle.putBoolean("com.tordavia.android.EXTRA_AQH1_IS_FIRST_SET_TYPE", isFisrtSet);
        fragment.setArguments(bundle);

        return fragment;
    }
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerAqh1ChooseFishComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .aqh1ChooseFishModule(new Aqh1ChooseFishModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aqh1_choose_fish, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes deviceId rather than mDeviceId, under the same keys as the arguments.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_AQH1_IS_FIRST_SET_TYPE", isFirstSet);
    }

    private void initViews(View view) {
        tvNext = view.findViewById(R.id.tv_next);
        rlNext = view.findViewById(R.id.rl_next);
        rvCoreFishType = view.findViewById(R.id.rv_core_fish_type);
        editFishPopWindow = view.findViewById(R.id.edit_fish_pop_window);
        tvNext.setOnClickListener(this);
        view.findViewById(R.id.scrollView).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            // Only filled while still null, so a value this instance already holds is kept.
            if (isFirstSet == null){
                isFirstSet = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_AQH1_IS_FIRST_SET_TYPE");
            }
        } else if (getArguments() != null){
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            if (isFirstSet == null){
                isFirstSet = getArguments().getBoolean("com.tordavia.android.EXTRA_AQH1_IS_FIRST_SET_TYPE",false);
            }
        }
        // A zero id from either source leaves mDeviceId at whatever it held before.
        if (deviceId != 0){
            mDeviceId = deviceId;
        }
        if (addFishTypeWindow == null){
            addFishTypeWindow = new AddFishTypeWindow(getContext(), this);
        }
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(mDeviceId);
        mPresenter.initParams(mDeviceId,deviceType);
        rvCoreFishType.setLayoutManager(new LinearLayoutManager(getContext()));
        editFishPopWindow.SetOnMoreClickListene(new AddFishEditWindowView.OnMoreClickListener() {
            @Override
            public void onClickEdit() {
                 type = "edit";
                 // Prefills the dialog with the current name of the row chosen through
                 // onMoreClick.
                 addFishTypeWindow.setEditText(mainFishTypeList.get(choosePosition).getName());
                 addFishTypeWindow.setTitle(getString(R.string.Aqh1_edit_fish_type));
                 addFishTypeWindow.show(getView());
            }

            @Override
            public void onClickDelete() {
                // A new confirmation is only built when none is showing, so repeated taps do not
                // stack dialogs.
                if (tipWindow == null || !tipWindow.isShowing()) {
                    tipWindow = new NormalCenterTipWindow(getActivity().getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                        @Override
                        public void onOkClick() {
                            // Guards against the list having shrunk since the dialog opened; the
                            // row itself is removed later in deleteFish when the presenter calls
                            // back.
                            if (choosePosition >= mainFishTypeList.size()) {
                                return;
                            }
                            mPresenter.deleteFishType(mainFishTypeList.get(choosePosition));

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }, null, getString(R.string.Aqh1_delete_fish_tip));
                    tipWindow.show(getActivity().getWindow().getDecorView());
                    return;
                }
            }
        });
        setupViews();
    }

    private void setupViews() {
        // Unboxes isFirstSet, so initData must have set it before this runs; first-time setup
        // shows Next, otherwise Save.
        if (isFirstSet){
            tvNext.setText(getString(R.string.Next));
        }else{
            tvNext.setText(getString(R.string.Save));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity may implement either interface or both; each listener is optional and
        // checked for null in onNext.
        if (context instanceof IFeederPromptListener){
            mFeederPromptListener = (IFeederPromptListener) context;
        }
        if (context instanceof Aqh1PromptListener){
            aqh1PromptListener = (Aqh1PromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listeners stops onNext from calling into an activity this fragment has
        // left.
        mFeederPromptListener = null;
        aqh1PromptListener = null;
    }

    @Override
    public void onNext() {
        // In first-time setup the host moves to the next step; otherwise the host goes back to the
        // previous view.
        if (isFirstSet){
            if (mFeederPromptListener != null){
                mFeederPromptListener.onNext();
            }
        }else{
            if (aqh1PromptListener != null){
                aqh1PromptListener.backLastView();
            }
        }
    }

    @Override
    public void refreshFishType(List<Fish> fishList) {

        // Keeps only type 0 rows followed by type 2 rows and drops other types. For example, [A
        // type 2 selected, B type 0, C type 0 selected, D type 1] gives rows [B, C, A] and
        // selected ids [C, A].
        mainFishIdList.clear();

        List<Fish> core = new ArrayList<>();
        for (int i = 0; i < fishList.size(); i++){
            if (fishList.get(i).getType() == 0){
                core.add(fishList.get(i));
                if (fishList.get(i).getSelected() == 1){
                    mainFishIdList.add(fishList.get(i).getId());
                }
            }
        }
        List<Fish> tropical = new ArrayList<>();
        for (int i = 0; i < fishList.size(); i++){
            if (fishList.get(i).getType() == 2){
                tropical .add(fishList.get(i));
                if (fishList.get(i).getSelected() == 1){
                    mainFishIdList.add(fishList.get(i).getId());
                }
            }
        }
        mainFishTypeList = core;
        mainFishTypeList.addAll(tropical);
        // A new adapter is built on every refresh instead of updating the old one.
        mainFishTypeAdapter = new MainFishTypeAdapter(mainFishTypeList, getContext(), this);
        rvCoreFishType.setAdapter(mainFishTypeAdapter);
    }

    @Override
    public void addFishType(Fish fish) {
        // The new fish is appended after the grouped rows, and its id is not added to
        // mainFishIdList.
        mainFishTypeList.add(fish);
        mainFishTypeAdapter.setDataList(mainFishTypeList);
        addFishTypeWindow.dismiss();
    }

    @Override
    public void editFishType(Fish fish) {
        for(int i = 0; i < mainFishTypeList.size(); i++){
            // Matches by id, renames the first matching row in place and stops there.
            if (fish.getId() == mainFishTypeList.get(i).getId()){
                mainFishTypeList.get(i).setName(fish.getName());
                break;
            }
        }
        mainFishTypeAdapter.setDataList(mainFishTypeList);
        closePopWindow();
        addFishTypeWindow.dismiss();
    }

    @Override
    public void deleteFish(Fish fish) {
        // Only removes the row when the one at choosePosition still has the deleted id; otherwise
        // the list and both dialogs are left as they are.
        if (fish.getId() == mainFishTypeList.get(choosePosition).getId()) {
            mainFishTypeList.remove(choosePosition);
            mainFishTypeAdapter.setDataList(mainFishTypeList);
            tipWindow.dismiss();
            closePopWindow();
        }
    }

    public void openPopWindow(int x, int y) {
        if (editFishPopWindow.getVisibility() == View.INVISIBLE) {
            editFishPopWindow.setVisibility(View.VISIBLE);
        }
        isPopWindowShow = true;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editFishPopWindow.getLayoutParams();
        // Places the panel so that its right edge sits near the tap point, adding the list's
        // offset in the parent and fixed pixel offsets; for example x 500, panel width 200 and
        // list left 20 give 500 - 200 + 20 + 80 = 400.
        layoutParams.leftMargin = x - editFishPopWindow.getWidth() + rvCoreFishType.getLeft() + 80;
        layoutParams.topMargin = y + rvCoreFishType.getTop() + 70;
        editFishPopWindow.setLayoutParams(layoutParams);
    }

    public void closePopWindow() {
        editFishPopWindow.setVisibility(View.INVISIBLE);
        isPopWindowShow = false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(getContext(), message, R.drawable.top_toast_warn_icon,0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Only checks that the intent is not null; no activity is started here.
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * 单击
     *
     * @param chooseFishId
     */
    @Override
    public void onClick(int chooseFishId) {
        // A tap while the panel is open only closes it and leaves the selection unchanged.
        if (isPopWindowShow) {
            closePopWindow();
            return;
        }

        // Toggles the row: a selected row is cleared in the adapter, the model and the id list;
        // otherwise it is marked selected and its id is appended.
        if (mainFishTypeList.get(chooseFishId).getSelected() == 1 ) {
            mainFishTypeAdapter.setSelected(chooseFishId,0);
            mainFishTypeList.get(chooseFishId).setSelected(0);
            // Drops the row's id from the selected ids by comparing it with each entry.
            for (int i = 0; i < mainFishIdList.size(); i++){
                if (mainFishTypeList.get(chooseFishId).getId() == mainFishIdList.get(i)){
                    mainFishIdList.remove(i);
                }
            }
            return;
        }
        mainFishTypeAdapter.setSelected(chooseFishId,1);
        mainFishTypeList.get(chooseFishId).setSelected(1);
        mainFishIdList.add(mainFishTypeList.get(chooseFishId).getId());
    }

    /**
     * 点击更多信息
     *
     * @param x
     * @param y
     * @param chooseFishPosition
     */
    @Override
    public void onMoreClick(int x, int y, int chooseFishPosition) {
        // A second more tap while the panel is open only closes it, so the panel cannot be moved
        // to another row without being closed first.
        if (isPopWindowShow) {
            closePopWindow();
            return;
        }

        choosePosition = chooseFishPosition;
        openPopWindow(x, y);
    }
    @Override
    public void onAddCreate() {
        if (addFishTypeWindow == null){
            addFishTypeWindow = new AddFishTypeWindow(getContext(),this);
        }
         type = "add";
         addFishTypeWindow.clearEditText();
         addFishTypeWindow.setTitle(getString(R.string.Aqh1_add_fish_type));
         addFishTypeWindow.show(getView());
    }

    @Override
    public void onOkCLick(String content) {
        // Empty input shows a toast and makes no presenter call.
        if (content.equals("")){
                showMessage("");
            }else {
            // Edit renames the row at choosePosition, and add sends only the entered name.
            if (type.equals("edit")){
                mPresenter.editFishType(mainFishTypeList.get(choosePosition),content);
            }else if (type.equals("add")){
                mPresenter.addFishType(content);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_next:
                // At least one fish must be selected; otherwise a tip dialog asks for a choice and
                // nothing is saved.
                if (mainFishIdList.size() > 0 ){
                    mPresenter.updateFishType(mainFishIdList);
                }else{
                    if (tipWindow == null || !tipWindow.isShowing()) {
                        tipWindow = new NormalCenterTipWindow(getActivity().getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                            @Override
                            public void onOkClick() {
                                tipWindow.dismiss();
                            }
                            @Override
                            public void onCancelClick() {
                            }
                        }, null, getString(R.string.Aqh1_choose_at_least_one_fish));
                        tipWindow.show(getActivity().getWindow().getDecorView());
                    }
                }
                break;
            // Tapping the background closes the floating panel if it is open.
            case R.id.scrollView:
                if (isPopWindowShow) {
                    closePopWindow();
                }
                return;
            default:
        }
    }
}
