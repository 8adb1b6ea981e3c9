/*
 * Backs a two-page ViewPager for the landscape live screen: page 0 is the live view handed to the
 * constructor, and page 1 is a device status panel inflated from one of two data-binding layouts
 * chosen by deviceType. instantiateItem keeps the inflated binding in a field, and
 * refreshD4shState or refreshW7hState later reads a device record and paints bowl, tank, filter
 * and temperature labels and icons into that binding. Until page 1 has been instantiated, both
 * refresh methods return without doing anything. Taps on the status rows go to whichever listener
 * has been set; the null check runs at tap time, so a listener may be set before or after a
 * refresh.
 */
package com.tordavia.android.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.utils.UnitUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hUtils;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.LayoutD4shLiveDeviceStateBinding;
import com.tordavia.oversea.databinding.LayoutW7hLiveDeviceStateBinding;

public class HorizontalLiveViewPagerAdapter extends PagerAdapter {
    /**
     * Used both for inflating the status layouts and for every string and drawable lookup in the
     * refresh methods.
     */
    public final Context context;
    /**
     * Holds the position most recently passed to instantiateItem, which is not necessarily the
     * page on screen, since the pager may instantiate neighbouring pages ahead of time.
     */
    public int position;
    /**
     * Read only in instantiateItem to pick which status layout page 1 inflates.
     */
    public int deviceType;
    /**
     * 直播中界面
     **/
    public RelativeLayout fistLiveView;
    /**
     * d4sh
     */
    public LayoutD4shLiveDeviceStateBinding d4shLiveDeviceStateBinding;
    /**
     * w7h
     */
    public LayoutW7hLiveDeviceStateBinding w7hLiveDeviceStateBinding;

    public D4shRecord d4shRecord;
    /**
     * Both listeners stay null until their setter is called; the row click handlers check for null
     * on every tap, so an unset listener makes taps do nothing.
     */
    public D4shOnClickListener d4shOnClickListener;
    public W7hOnClickListener w7hOnClickListener;
    /**
     * 设置监听
     **/
    public void setD4shOnClickListener(D4shOnClickListener d4shOnClickListener) {
        this.d4shOnClickListener = d4shOnClickListener;
    }

    public void setW7hOnClickListener(W7hOnClickListener w7hOnClickListener) {
        this.w7hOnClickListener = w7hOnClickListener;
    }


    /**
     * fistLiveView is added to the container as page 0, so it must have no parent when the pager
     * first instantiates that page; ViewGroup.addView throws IllegalStateException for a view that
     * already has one.
     */
    public HorizontalLiveViewPagerAdapter(Context context, int deviceType, RelativeLayout fistLiveView) {
        this.context = context;
        this.deviceType = deviceType;
        this.fistLiveView = fistLiveView;
    }

    @Override
    public int getCount() {
        // Always two pages, whatever deviceType is; for a type that has no status layout, page 1
        // is an empty RelativeLayout.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view,@NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so comparing by identity is
        // enough to match a view to its key.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,@NonNull Object object) {
        // Only page 0's long-lived view is detached here; removing it is what lets instantiateItem
        // add the same view to a container again later without the already-has-a-parent exception.
        if (position == 0)
            container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        this.position = position;
        if (position == 0) {
            container.addView(fistLiveView);
            return fistLiveView;
        } else {
            // Placeholder for device types not matched below, so addView and the return always
            // receive a non-null view.
            RelativeLayout view = new RelativeLayout(context);
            // 29: w7h; 25 / 26: d4sh family
            if (deviceType == 29) {
                // Each instantiation of page 1 creates a fresh binding and overwrites the field,
                // so later refreshes write into the most recently inflated panel.
                w7hLiveDeviceStateBinding = LayoutW7hLiveDeviceStateBinding.inflate(LayoutInflater.from(context));
                // The cast assumes the layout's root is a RelativeLayout; any other root type
                // would throw ClassCastException here.
                view = (RelativeLayout) w7hLiveDeviceStateBinding.getRoot();
            } else if (deviceType == 25 || deviceType == 26) {
                d4shLiveDeviceStateBinding = LayoutD4shLiveDeviceStateBinding.inflate(LayoutInflater.from(context));
                view = (RelativeLayout) d4shLiveDeviceStateBinding.getRoot();
                // The d4sh labels get their layout direction once, at inflation; the w7h labels
                // get theirs on every refreshW7hState call instead.
                setIwUi(d4shLiveDeviceStateBinding.tvFilterState, d4shLiveDeviceStateBinding.tvFoodOne, d4shLiveDeviceStateBinding.tvFoodTwo);
            }
            container.addView(view);
            return view;
        }
    }

    /**
     * Sets the direction explicitly in both branches, so a view left right-to-left by an earlier
     * call is put back to left-to-right when CommonUtils.isLanguageIsIw() returns false. Called
     * with no views, it does nothing.
     */
    public final void setIwUi(View... views) {
        if (CommonUtils.isLanguageIsIw()) {
            for (View view : views) {
                view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        } else {
            for (View view : views) {
                view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
    }

    /**
     * d4shRecord and its getState() must be non-null; neither is checked. Each call replaces the
     * three row click listeners with new ones that forward to the current d4shOnClickListener.
     */
    public void refreshD4shState(D4shRecord d4shRecord) {
        if (d4shLiveDeviceStateBinding == null)
            return;
        d4shLiveDeviceStateBinding.rlFilterState.setOnClickListener(view -> {
            if (d4shOnClickListener != null)
                d4shOnClickListener.onFilterClick();
        });
        d4shLiveDeviceStateBinding.rlFoodOne.setOnClickListener(view -> {
            if (d4shOnClickListener != null)
                d4shOnClickListener.onFoodOneClick();
        });
        d4shLiveDeviceStateBinding.rlFoodTwo.setOnClickListener(view -> {
            if (d4shOnClickListener != null)
                d4shOnClickListener.onFoodTwoClick();
        });
        // Negative counts are clamped to 0; for example -2 becomes 0, which then takes the red
        // branch below and prints 0.
        int desiccantlLeftDays = d4shRecord.getState().getDesiccantLeftDays() < 0 ? 0 : d4shRecord.getState().getDesiccantLeftDays();
        // Any count above zero gets the blue background and icon; zero gets the red ones. Both
        // branches build the same label text.
        if (desiccantlLeftDays > 0) {
            if (d4shLiveDeviceStateBinding.tvFilterState != null) {
                d4shLiveDeviceStateBinding.tvFilterState.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_blue_bg));
                // Text is the Desiccant_left string, a colon, the count, then a suffix that
                // UnitUtils picks from Unit_day and Unit_days using the count; 5 days gives the
                // Desiccant_left text, ":5", then that suffix.
                d4shLiveDeviceStateBinding.tvFilterState.setText(context.getResources().getString(R.string.Desiccant_left) + ":" + desiccantlLeftDays +
                        UnitUtils.getInstance().getUnitThroughNum(desiccantlLeftDays, context.getResources().getString(R.string.Unit_day), context.getResources().getString(R.string.Unit_days)));
            }
            if (d4shLiveDeviceStateBinding.ivFilterState != null)
                d4shLiveDeviceStateBinding.ivFilterState.setImageResource(R.drawable.t4_state_blue_icon);
        } else {
            d4shLiveDeviceStateBinding.tvFilterState.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
            d4shLiveDeviceStateBinding.ivFilterState.setImageResource(R.drawable.t4_state_red_icon);
            d4shLiveDeviceStateBinding.tvFilterState.setText(context.getResources().getString(R.string.Desiccant_left) + ":" + desiccantlLeftDays +
                    UnitUtils.getInstance().getUnitThroughNum(desiccantlLeftDays, context.getResources().getString(R.string.Unit_day), context.getResources().getString(R.string.Unit_days)));
        }


        // typeCode 0 uses the two-bowl layout: each bowl row is shown with a red warning only when
        // that bowl's food value is 0, and hidden otherwise. Example: food1 = 0, food2 = 3 shows
        // rlFoodOne, hides rlFoodTwo, and with modelCode 2 picks the d4sh_3 one-empty device image
        // below.
        if (d4shRecord.getTypeCode() == 0) {
            if (d4shRecord.getState().getFood1() == 0) {
                d4shLiveDeviceStateBinding.rlFoodOne.setVisibility(View.VISIBLE);
                d4shLiveDeviceStateBinding.tvFoodOne.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
                d4shLiveDeviceStateBinding.ivFoodOne.setImageResource(R.drawable.t4_state_red_icon);
                d4shLiveDeviceStateBinding.tvFoodOne.setText(context.getResources().getString(R.string.D4sh_empty_bowl_01));
            } else {
                d4shLiveDeviceStateBinding.rlFoodOne.setVisibility(View.GONE);
            }
            if (d4shRecord.getState().getFood2() == 0) {
                d4shLiveDeviceStateBinding.rlFoodTwo.setVisibility(View.VISIBLE);
                d4shLiveDeviceStateBinding.tvFoodTwo.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
                d4shLiveDeviceStateBinding.ivFoodTwo.setImageResource(R.drawable.t4_state_red_icon);
                d4shLiveDeviceStateBinding.tvFoodTwo.setText(context.getResources().getString(R.string.D4sh_empty_bowl_02));
            } else {
                d4shLiveDeviceStateBinding.rlFoodTwo.setVisibility(View.GONE);
            }
            // The both-empty test has to come first, because the food1-only branch after it would
            // also match that case. Each of the four food cases then picks a device image by
            // modelCode: 1 for the d4sh_2 set, 2 for the d4sh_3 set, any other value for the plain
            // d4sh set.
            if (d4shRecord.getState().getFood1() == 0 && d4shRecord.getState().getFood2() == 0) {
                if (d4shRecord.getModelCode() == 1) {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4sh_2_device_state_food_all_empty_icon);
                } else if (d4shRecord.getModelCode() == 2) {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4sh_3_device_state_food_all_empty_icon);
                } else {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4sh_device_state_food_all_empty_icon);
                }
            } else if (d4shRecord.getState().getFood1() == 0) {
                if (d4shRecord.getModelCode() == 1) {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4sh_2_device_state_food_one_empty_icon);
                } else if (d4shRecord.getModelCode() == 2) {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4sh_3_device_state_food_one_empty_icon);
                } else {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4sh_device_state_food_one_empty_icon);
                }
            } else if (d4shRecord.getState().getFood2() == 0) {
                if (d4shRecord.getModelCode() == 1) {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4sh_2_device_state_food_two_empty_icon);
                } else if (d4shRecord.getModelCode() == 2) {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4sh_3_device_state_food_two_empty_icon);
                } else {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4sh_device_state_food_two_empty_icon);
                }
            } else {
                if (d4shRecord.getModelCode() == 1) {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4sh_2_device_state_normal_icon);
                } else if (d4shRecord.getModelCode() == 2) {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4sh_3_device_state_normal_icon);
                } else {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4sh_device_state_normal_icon);
                }
            }
        }


        //d4h
        if (d4shRecord.getTypeCode() == 1) {
            // typeCode 1 has a single bowl and shows its warning in the second row, always hiding
            // the first row. For typeCodes other than 0 and 1, the bowl rows and device image keep
            // whatever an earlier refresh set.
            if (d4shRecord.getState().getFood() == 0) {
                d4shLiveDeviceStateBinding.rlFoodTwo.setVisibility(View.VISIBLE);
                d4shLiveDeviceStateBinding.rlFoodOne.setVisibility(View.GONE);
                d4shLiveDeviceStateBinding.tvFoodTwo.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
                d4shLiveDeviceStateBinding.ivFoodTwo.setImageResource(R.drawable.t4_state_red_icon);
                d4shLiveDeviceStateBinding.tvFoodTwo.setText(context.getResources().getString(R.string.D4h_empty_bowl));
                if (d4shRecord.getModelCode() == 1) {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4h_2_device_state_food_empty_icon);
                } else if (d4shRecord.getModelCode() == 2) {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4h_3_device_state_food_empty_icon);
                } else {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4h_device_state_food_empty_icon);
                }
            } else {
                d4shLiveDeviceStateBinding.rlFoodOne.setVisibility(View.GONE);
                d4shLiveDeviceStateBinding.rlFoodTwo.setVisibility(View.GONE);
                if (d4shRecord.getModelCode() == 1) {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4h_2_device_state_normal_icon);
                } else if (d4shRecord.getModelCode() == 2) {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4h_3_device_state_normal_icon);
                } else {
                    d4shLiveDeviceStateBinding.ivDeviceState.setImageResource(R.drawable.d4h_device_state_normal_icon);
                }
            }
        }
    }

    /**
     * Returns early when no w7h binding exists or the record is null; getState() itself is assumed
     * non-null. Like the d4sh refresh, it rebinds the four row click listeners on every call.
     */
    public void refreshW7hState(W7hRecord w7hRecord) {
        if (w7hLiveDeviceStateBinding == null)
            return;
        // Assigned only in the temperature section near the end of this method.
        LoginRsp.LoginResult currentLoginResult;
        if (w7hRecord == null)
            return;
        setIwUi(w7hLiveDeviceStateBinding.tvFilter, w7hLiveDeviceStateBinding.tvCleanWaterBox, w7hLiveDeviceStateBinding.tvDirtyWaterBox, w7hLiveDeviceStateBinding.tvTemperature);
        w7hLiveDeviceStateBinding.rlCleanWaterBox.setOnClickListener(view -> {
            if (w7hOnClickListener != null)
                w7hOnClickListener.onCleanBoxClick();
        });
        w7hLiveDeviceStateBinding.rlDirtyWaterBox.setOnClickListener(view -> {
            if (w7hOnClickListener != null)
                w7hOnClickListener.onDirtyBoxClick();
        });
        w7hLiveDeviceStateBinding.rlFilter.setOnClickListener(view -> {
            if (w7hOnClickListener != null)
                w7hOnClickListener.onFilterClick();
        });
        w7hLiveDeviceStateBinding.rlTemperature.setOnClickListener(view -> {
            if (w7hOnClickListener != null)
                w7hOnClickListener.onTemperatureClick();
        });
        // overall == 2 overrides every tank test: it shows the offline image, with the w7h_g
        // variant for modelCode 1, and hides all four error markers.
        if (w7hRecord.getState().getOverall() == 2) {
            if (w7hRecord.getModelCode() == 1) {
                w7hLiveDeviceStateBinding.ivMainDeviceState.setImageResource(R.drawable.w7h_g_device_state_offline_icon);
            } else {
                w7hLiveDeviceStateBinding.ivMainDeviceState.setImageResource(R.drawable.w7h_device_state_offline_icon);
            }
            w7hLiveDeviceStateBinding.ivDirtyWaterError.setVisibility(View.GONE);
            w7hLiveDeviceStateBinding.ivCleanWaterError.setVisibility(View.GONE);
            w7hLiveDeviceStateBinding.ivPumpError.setVisibility(View.GONE);
            w7hLiveDeviceStateBinding.ivSaveWaterError.setVisibility(View.GONE);
        } else {
            // When the clean tank is installed and cwtState is 3, the main image depends on the
            // waste tank. No waste tank gives the clean_box_not_full image plus the dirty-water
            // marker; wtState 2 gives the combined clean/dirty error image; anything else gives
            // clean_box_not_full.
            if (w7hRecord.getState().getCwtInstall() == 1 && w7hRecord.getState().getCwtState() == 3) {
                if (w7hRecord.getState().getWtInstall() == 0) {
                    w7hLiveDeviceStateBinding.ivMainDeviceState.setImageResource(R.drawable.w7h_device_state_clean_box_not_full_icon);
                    w7hLiveDeviceStateBinding.ivDirtyWaterError.setVisibility(View.VISIBLE);
                } else {
                    if (w7hRecord.getState().getWtState() == 2) {
                        w7hLiveDeviceStateBinding.ivMainDeviceState.setImageResource(R.drawable.w7h_device_state_clean_dirty_box_error_icon);
                        w7hLiveDeviceStateBinding.ivDirtyWaterError.setVisibility(View.GONE);
                    } else {
                        w7hLiveDeviceStateBinding.ivMainDeviceState.setImageResource(R.drawable.w7h_device_state_clean_box_not_full_icon);
                        w7hLiveDeviceStateBinding.ivDirtyWaterError.setVisibility(View.GONE);
                    }
                }
                if (w7hRecord.getState().getStgInstall() == 0) {
                    w7hLiveDeviceStateBinding.ivSaveWaterError.setVisibility(View.VISIBLE);
                } else {
                    w7hLiveDeviceStateBinding.ivSaveWaterError.setVisibility(View.GONE);
                }
                // liftValveState 1 or 3 shows the pump marker; every other value hides it. The
                // same rule is repeated in the two later branches.
                if (w7hRecord.getState().getLiftValveState() == 3 || w7hRecord.getState().getLiftValveState() == 1) {
                    w7hLiveDeviceStateBinding.ivPumpError.setVisibility(View.VISIBLE);
                } else {
                    w7hLiveDeviceStateBinding.ivPumpError.setVisibility(View.GONE);
                }
            } else {
                // Reached only when the previous branch did not match; a full waste tank
                // (installed with wtState 2) takes the dirty_box_full image and then sets the
                // clean, storage and pump markers from their own fields.
                if (w7hRecord.getState().getWtInstall() == 1 && w7hRecord.getState().getWtState() == 2) {
                    w7hLiveDeviceStateBinding.ivMainDeviceState.setImageResource(R.drawable.w7h_device_state_dirty_box_full_icon);
                    if (w7hRecord.getState().getCwtState() == 2) {
                        w7hLiveDeviceStateBinding.ivCleanWaterError.setVisibility(View.VISIBLE);
                    } else {
                        w7hLiveDeviceStateBinding.ivCleanWaterError.setVisibility(View.GONE);
                    }
                    if (w7hRecord.getState().getStgInstall() == 0) {
                        w7hLiveDeviceStateBinding.ivSaveWaterError.setVisibility(View.VISIBLE);
                    } else {
                        w7hLiveDeviceStateBinding.ivSaveWaterError.setVisibility(View.GONE);
                    }
                    if (w7hRecord.getState().getLiftValveState() == 3 || w7hRecord.getState().getLiftValveState() == 1) {
                        w7hLiveDeviceStateBinding.ivPumpError.setVisibility(View.VISIBLE);
                    } else {
                        w7hLiveDeviceStateBinding.ivPumpError.setVisibility(View.GONE);
                    }
                } else {
                    // The all-clear test needs all six conditions together: clean tank installed
                    // with cwtState 0 or 1, waste tank installed with wtState 1, storage
                    // installed, and liftValveState 0.
                    if ((w7hRecord.getState().getCwtState() == 0 || w7hRecord.getState().getCwtState() == 1) && w7hRecord.getState().getWtState() == 1 &&
                            w7hRecord.getState().getWtInstall() == 1 && w7hRecord.getState().getCwtInstall() == 1 && w7hRecord.getState().getStgInstall() == 1 &&
                            w7hRecord.getState().getLiftValveState() == 0) {
                        // Even with every tank normal, cameraStatus 0 still selects the offline
                        // image, using the w7h_g variant for modelCode 1.
                        if (w7hRecord.getState().getCameraStatus() == 0) {
                            if (w7hRecord.getModelCode() == 1) {
                                w7hLiveDeviceStateBinding.ivMainDeviceState.setImageResource(R.drawable.w7h_g_device_state_offline_icon);
                            } else
                                w7hLiveDeviceStateBinding.ivMainDeviceState.setImageResource(R.drawable.w7h_device_state_offline_icon);
                        } else {
                            if (w7hRecord.getModelCode() == 1) {
                                w7hLiveDeviceStateBinding.ivMainDeviceState.setImageResource(R.drawable.w7h_g_device_state_normal_icon);
                            } else
                                w7hLiveDeviceStateBinding.ivMainDeviceState.setImageResource(R.drawable.w7h_device_state_normal_icon);
                        }
                        w7hLiveDeviceStateBinding.ivDirtyWaterError.setVisibility(View.GONE);
                        w7hLiveDeviceStateBinding.ivCleanWaterError.setVisibility(View.GONE);
                        w7hLiveDeviceStateBinding.ivPumpError.setVisibility(View.GONE);
                        w7hLiveDeviceStateBinding.ivSaveWaterError.setVisibility(View.GONE);
                    } else {
                        // Any other combination shows the generic error image, and each marker is
                        // then set from its own fields. For example, cwtInstall 1, cwtState 2 and
                        // stgInstall 0 show the clean-water and storage markers.
                        w7hLiveDeviceStateBinding.ivMainDeviceState.setImageResource(R.drawable.w7h_device_state_has_erroe_icon);
                        if (w7hRecord.getState().getCwtInstall() == 0 || w7hRecord.getState().getCwtState() == 2) {
                            w7hLiveDeviceStateBinding.ivCleanWaterError.setVisibility(View.VISIBLE);
                        } else {
                            w7hLiveDeviceStateBinding.ivCleanWaterError.setVisibility(View.GONE);
                        }
                        if (w7hRecord.getState().getWtInstall() == 0) {
                            w7hLiveDeviceStateBinding.ivDirtyWaterError.setVisibility(View.VISIBLE);
                        } else {
                            w7hLiveDeviceStateBinding.ivDirtyWaterError.setVisibility(View.GONE);
                        }
                        if (w7hRecord.getState().getStgInstall() == 0) {
                            w7hLiveDeviceStateBinding.ivSaveWaterError.setVisibility(View.VISIBLE);
                        } else {
                            w7hLiveDeviceStateBinding.ivSaveWaterError.setVisibility(View.GONE);
                        }
                        if (w7hRecord.getState().getLiftValveState() == 3 || w7hRecord.getState().getLiftValveState() == 1) {
                            w7hLiveDeviceStateBinding.ivPumpError.setVisibility(View.VISIBLE);
                        } else {
                            w7hLiveDeviceStateBinding.ivPumpError.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }


        //清水箱
        if (w7hRecord.getState().getCwtInstall() == 0) {
            // The install check comes first, so a missing clean tank shows the not-installed text
            // whatever cwtState says. A cwtState outside 0 to 3 matches no branch and leaves the
            // label as the last refresh set it.
            w7hLiveDeviceStateBinding.tvCleanWaterBox.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
            w7hLiveDeviceStateBinding.tvCleanWaterBox.setText(context.getResources().getString(R.string.Clean_water_tank) + ":" + context.getResources().getString(R.string.T_Not_Install_Tips));
            w7hLiveDeviceStateBinding.ivCleanWaterBox.setImageResource(R.drawable.t4_state_red_icon);
        } else if (w7hRecord.getState().getCwtState() == 0 || w7hRecord.getState().getCwtState() == 1) {
            w7hLiveDeviceStateBinding.tvCleanWaterBox.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_blue_bg));
            w7hLiveDeviceStateBinding.tvCleanWaterBox.setText(context.getResources().getString(R.string.Clean_water_tank) + ":" + context.getResources().getString(R.string.T4_sand_adequate));
            w7hLiveDeviceStateBinding.ivCleanWaterBox.setImageResource(R.drawable.t4_state_blue_icon);
        } else if (w7hRecord.getState().getCwtState() == 3) {
            w7hLiveDeviceStateBinding.tvCleanWaterBox.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
            w7hLiveDeviceStateBinding.tvCleanWaterBox.setText(context.getResources().getString(R.string.Clean_water_tank) + ":" + context.getResources().getString(R.string.Nearly_out_water));
            w7hLiveDeviceStateBinding.ivCleanWaterBox.setImageResource(R.drawable.t4_state_red_icon);
        } else if (w7hRecord.getState().getCwtState() == 2) {
            w7hLiveDeviceStateBinding.tvCleanWaterBox.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
            w7hLiveDeviceStateBinding.tvCleanWaterBox.setText(context.getResources().getString(R.string.Clean_water_tank) + ":" + context.getResources().getString(R.string.Used_Up));
            w7hLiveDeviceStateBinding.ivCleanWaterBox.setImageResource(R.drawable.t4_state_red_icon);
        }
        //污水箱
        if (w7hRecord.getState().getWtInstall() == 0) {
            // Same pattern for the waste tank: wtState 1 is the only blue state; 0 and 2 are red
            // with their own texts. Other values leave the label unchanged.
            w7hLiveDeviceStateBinding.tvDirtyWaterBox.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
            w7hLiveDeviceStateBinding.tvDirtyWaterBox.setText(context.getResources().getString(R.string.Waste_water_tank) + ":" + context.getResources().getString(R.string.T_Not_Install_Tips));
            w7hLiveDeviceStateBinding.ivDirtyWaterBox.setImageResource(R.drawable.t4_state_red_icon);
        } else if (w7hRecord.getState().getWtState() == 1) {
            w7hLiveDeviceStateBinding.tvDirtyWaterBox.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_blue_bg));
            w7hLiveDeviceStateBinding.tvDirtyWaterBox.setText(context.getResources().getString(R.string.Waste_water_tank) + ":" + context.getResources().getString(R.string.Pet_state_normal));
            w7hLiveDeviceStateBinding.ivDirtyWaterBox.setImageResource(R.drawable.t4_state_blue_icon);
        } else if (w7hRecord.getState().getWtState() == 0) {
            w7hLiveDeviceStateBinding.tvDirtyWaterBox.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
            w7hLiveDeviceStateBinding.tvDirtyWaterBox.setText(context.getResources().getString(R.string.Waste_water_tank) + ":" + context.getResources().getString(R.string.Feeder_food_lack));
            w7hLiveDeviceStateBinding.ivDirtyWaterBox.setImageResource(R.drawable.t4_state_red_icon);
        } else if (w7hRecord.getState().getWtState() == 2) {
            w7hLiveDeviceStateBinding.tvDirtyWaterBox.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
            w7hLiveDeviceStateBinding.tvDirtyWaterBox.setText(context.getResources().getString(R.string.Waste_water_tank) + ":" + context.getResources().getString(R.string.Box_full));
            w7hLiveDeviceStateBinding.ivDirtyWaterBox.setImageResource(R.drawable.t4_state_red_icon);
        }
        //滤芯
        int filterLeftDays = w7hRecord.getState().getFilterLeftDays();
        // Unit_some_days is formatted with the day count passed as a string; 30 days yields the
        // Antibacterial_Module text, a colon, then Unit_some_days filled with "30".
        String filterStr = context.getResources().getString(R.string.Antibacterial_Module) + ":" + context.getResources().getString(R.string.Unit_some_days, filterLeftDays + "");
        w7hLiveDeviceStateBinding.tvFilter.setText(filterStr);
        // Only exactly 0 is red; every other value, negative ones included, gets the blue
        // background and icon.
        if (filterLeftDays == 0) {
            w7hLiveDeviceStateBinding.tvFilter.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
            w7hLiveDeviceStateBinding.ivFilter.setImageResource(R.drawable.t4_state_red_icon);
        } else {
            w7hLiveDeviceStateBinding.tvFilter.setText(filterStr);
            w7hLiveDeviceStateBinding.tvFilter.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_blue_bg));
            w7hLiveDeviceStateBinding.ivFilter.setImageResource(R.drawable.t4_state_blue_icon);
        }
        //温控
        if (W7hUtils.getInstance().getHeatSwitch()) {
            // The temperature row is shown only while W7hUtils reports the heat switch on, and is
            // hidden otherwise. The unit starts as the Celsius symbol.
            String unit;
            boolean unitIsC = true;
            boolean isHideTepTag = false;
            float currentTemperature;
            unit = context.getString(R.string.symbol_temperature);
            currentLoginResult = UserInforUtils.getCurrentLoginResult();
            // Fahrenheit is chosen only when a login result exists,
            // W7hDataUtils.isTempUnitCelsius() returns true, and the account's tempUnit is 1. In
            // every other case the value and symbol stay in Celsius.
            if (currentLoginResult != null && W7hDataUtils.getInstance().isTempUnitCelsius()) {
                if (currentLoginResult.getSettings().getTempUnit() == 1) {
                    unit = context.getString(R.string.fahrenheit_temperature);
                    unitIsC = false;
                } else {
                    unit = context.getString(R.string.symbol_temperature);
                }
            }
            if (unitIsC) {
                currentTemperature = w7hRecord.getState().getHeatRealTemp();
            } else {
                currentTemperature = centigradeToFahrenheit(w7hRecord.getState().getHeatRealTemp());
            }
            // On a heat-module fault the number is replaced by "- -", but the unit symbol is still
            // appended.
            if (W7hUtils.getInstance().heatModuleFault(w7hRecord)) {
                isHideTepTag = true;
            }
            if (isHideTepTag) {

                String heatStr = context.getResources().getString(R.string.Current) + ":" + "- -" + unit;
                w7hLiveDeviceStateBinding.tvTemperature.setText(heatStr);
            } else {
                // Math.round on a float returns an int, so the label has no decimals; 22.4 °C
                // converted to Fahrenheit is 72.32, shown as 72 plus the Fahrenheit symbol.
                String heatStr = context.getResources().getString(R.string.Current) + ":" + Math.round(currentTemperature) + unit;
                w7hLiveDeviceStateBinding.tvTemperature.setText(heatStr);
            }
            // The temperature row has no red state here; whenever it is shown, it uses the blue
            // background and icon.
            w7hLiveDeviceStateBinding.tvTemperature.setBackground(context.getResources().getDrawable(R.drawable.shape_t4_state_blue_bg));
            w7hLiveDeviceStateBinding.ivTemperature.setImageResource(R.drawable.t4_state_blue_icon);
            w7hLiveDeviceStateBinding.rlTemperature.setVisibility(View.VISIBLE);
        } else {
            w7hLiveDeviceStateBinding.rlTemperature.setVisibility(View.GONE);
        }
    }


    /**
     * Linear conversion F = C × 1.8 + 32; 25 gives 77.0 and -40 gives -40.0.
     */
    public float centigradeToFahrenheit(float temp) {
        return temp * 1.8f + 32f;
    }


    /**
     * Its methods are called from the click handlers on rlFilterState, rlFoodOne and rlFoodTwo;
     * those handlers are attached only in refreshD4shState, so no tap arrives before the first
     * refresh.
     */
    public interface D4shOnClickListener {
        void onFilterClick();

        void onFoodOneClick();

        void onFoodTwoClick();
    }

    /**
     * Its methods are called from the click handlers on the clean-tank, waste-tank, filter and
     * temperature rows, which refreshW7hState attaches; before its first non-null refresh, taps on
     * those rows call none of them.
     */
    public interface W7hOnClickListener {
        void onFilterClick();

        void onCleanBoxClick();

        void onDirtyBoxClick();

        void onTemperatureClick();
    }
}
