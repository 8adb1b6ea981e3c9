/*
 * Shows one pet's profile card with its written message, and lets an owner of the pet's family
 * open an editor to change that message. The pet and the `from` flag come from the launching
 * intent or from saved state. `bindPresenter` fills both copies of the avatar, name and sealed
 * time. It then either asks the presenter for the message (when `from` is 1) or reads the one held
 * by `PetMessageInfoUtils`. Each message goes through `showMessageUi`, which re-measures where the
 * card sits so the scroll listener can swap between the inline card and a pinned bottom copy.
 */
package com.tordavia.android.activities.pet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.home.event.PetUpdateEvent;
import com.tordavia.android.activities.pet.component.DaggerPetAiInstructionComponent;
import com.tordavia.android.activities.pet.contract.PetAiInstructionContract;
import com.tordavia.android.activities.pet.mode.PetMessage;
import com.tordavia.android.activities.pet.presenter.PetAiInstructionPresenter;
import com.tordavia.android.activities.pet.utils.PetMessageInfoUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.app.BaseBindingActivity;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityPetAiInstructionBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simple.eventbus.Subscriber;

public class PetAiInstructionActivity extends BaseBindingActivity<ActivityPetAiInstructionBinding, PetAiInstructionPresenter> implements PetAiInstructionContract.View {

    /**
     * Read in `onActivityCreate` and used without a null check by `bindPresenter` and the click
     * handlers, so the launching intent must carry it under the EXTRA_DATA key.
     */
    private Pet pet;

    @SuppressLint("SimpleDateFormat")
    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Defaults to 0 when the intent has no value; only 1 makes `bindPresenter` fetch the message
     * through the presenter, and any other value uses the cached message.
     */
    private int from;

    /**
     * Top edge of `clPetInfo` in pixels, set by `showBottomView` once layout finishes; it stays 0
     * until then, which makes the scroll listener show the inline card.
     */
    private int scrollH;
    /**
     * Screen height minus 136dp, the height treated as room for the card; compared with `scrollH`
     * to decide which copy of the pet info is shown.
     */
    private int visibleH;

    /**
     * Registered in `bindPresenter`; a result code of 99 from the message editor makes the
     * presenter reload the message.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerPetAiInstructionComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_pet_ai_instruction;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // activity创建逻辑
        if (savedInstanceState != null) {
            pet = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DATA");
            from = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
        } else {
            pet = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DATA");
            from = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_DATA", pet);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", from);
    }

    @Override
    public void bindPresenter() {
        super.bindPresenter();
        // Example: on a 2000px screen where 136dp comes to 408px, `visibleH` is 1592.
        visibleH = (int) DeviceUtils.getScreenHeight(this) - ArmsUtils.dip2px(this, 136);
        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), GlideImageConfig.builder()
                .url(pet.getAvatar())
                .imageView(mBinding.ivPetAvatar)
                .errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                .build());

        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), GlideImageConfig.builder()
                .url(pet.getAvatar())
                .imageView(mBinding.ivPetAvatar2)
                .errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                .build());

        String forPet = getResources().getString(R.string.Write_a_message) + "...";
        mBinding.tvForPetStr.setText(forPet);

        mBinding.tvPetName.setText(pet.getName());
        mBinding.tvPetName2.setText(pet.getName());

        // `blockTime` is in seconds; casting to long before multiplying by 1000 keeps values such
        // as 1,700,000,000 from overflowing int.
        String time = getResources().getString(R.string.Sealed_time) + " " + dateFormat.format(new Date((long) pet.getBlockTime() * 1000));
        mBinding.tvPetTime.setText(time);
        mBinding.tvPetTime2.setText(time);

        if (from == 1) {
            mPresenter.getPetMessageInfo(pet.getId());
        } else {
            showMessageUi(PetMessageInfoUtils.getInstance().getPetMessage());
        }

        // Only an owner of the pet's family sees the edit link; INVISIBLE rather than GONE keeps
        // its space in the layout.
        if (FamilyUtils.getInstance().isAppointFamilyOwner(this, pet.getFamilyId())) {
            mBinding.tvEditMessage.setVisibility(android.view.View.VISIBLE);
        } else {
            mBinding.tvEditMessage.setVisibility(android.view.View.INVISIBLE);
        }

        // AndroidX requires registration before the activity reaches STARTED, so it is done here
        // during setup rather than in the click handler.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();
            if (resultCode == 99) {
                if (mPresenter != null) {
                    mPresenter.getPetMessageInfo(pet.getId());
                }
            }
        });
    }

    @Override
    public void initBindingListener() {
        super.initBindingListener();
        // While `scrollY` is below `scrollH` minus `visibleH` the card is still off screen, so the
        // bottom copy stays; with `scrollH` 2100 and `visibleH` 1592 the inline card appears from
        // `scrollY` 508 on.
        mBinding.nsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY < scrollH - visibleH) {
                mBinding.clPetInfo.setVisibility(android.view.View.INVISIBLE);
                mBinding.clPetInfoBottom.setVisibility(android.view.View.VISIBLE);
            } else {
                mBinding.clPetInfo.setVisibility(android.view.View.VISIBLE);
                mBinding.clPetInfoBottom.setVisibility(android.view.View.GONE);
            }
        });
        mBinding.ibBack.setOnClickListener(v -> finish());
        mBinding.tvEditMessage.setOnClickListener(v -> {
            writeAMessage();
        });

        // The inline card and its bottom copy open the same detail screen with the current pet.
        mBinding.clPetInfo.setOnClickListener(v -> {
            Intent detailIntent = new Intent(PetAiInstructionActivity.this, PetDetailModifyActivity.class);
            detailIntent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
            startActivity(detailIntent);
        });

        mBinding.clPetInfoBottom.setOnClickListener(v -> {
            Intent detailIntent = new Intent(PetAiInstructionActivity.this, PetDetailModifyActivity.class);
            detailIntent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
            startActivity(detailIntent);
        });
    }

    /**
     * Adds a one-shot layout listener so `scrollH` is read after the new message text has been
     * laid out; the listener removes itself first, so later layout passes don't rerun it, and each
     * `showMessageUi` call measures again.
     */
    private void showBottomView() {
        mBinding.clPetInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBinding.clPetInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollH = mBinding.clPetInfo.getTop();
                // If the card's top already lies below the visible area before any scrolling,
                // start with the bottom copy shown.
                if (scrollH > visibleH) {
                    mBinding.clPetInfo.setVisibility(android.view.View.INVISIBLE);
                    mBinding.clPetInfoBottom.setVisibility(android.view.View.VISIBLE);
                } else {
                    mBinding.clPetInfo.setVisibility(android.view.View.VISIBLE);
                    mBinding.clPetInfoBottom.setVisibility(android.view.View.GONE);
                }
            }
        });
    }

    private void showMessageUi(PetMessage message) {
        // A non-empty wish replaces the write-a-message prompt; a null message or empty wish shows
        // the prompt instead.
        if (message != null && !message.getWish().isEmpty()) {
            mBinding.tvForPet.setVisibility(android.view.View.GONE);
            mBinding.tvForPetStr.setVisibility(android.view.View.GONE);
            mBinding.tvMessage.setVisibility(android.view.View.VISIBLE);
            mBinding.tvMessage.setText(message.getWish());
        } else {
            mBinding.tvForPet.setVisibility(android.view.View.VISIBLE);
            mBinding.tvForPetStr.setVisibility(android.view.View.VISIBLE);
            mBinding.tvMessage.setVisibility(android.view.View.GONE);
        }
        showBottomView();
    }

    /**
     * Relies on `bindPresenter` having assigned `resultLauncher`; the editor gets the same pet
     * under EXTRA_DATA.
     */
    private void writeAMessage() {
        Intent intent = new Intent(this, WriteMessageActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", pet);
        resultLauncher.launch(intent);
    }

    @Override
    public void getPetMessageInfo(PetMessage message) {
        showMessageUi(message);
    }

    @Subscriber
    public void deletePet(PetUpdateEvent event) {
        if (event != null) {
            if (event.getType() == 1) {
                finish();
            }
        }
    }
}
