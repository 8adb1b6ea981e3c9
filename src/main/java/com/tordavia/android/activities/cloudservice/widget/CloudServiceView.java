/*
 * Renders one cloud-service card: a device header (icon, name, online badge) above the current
 * plan, its expiry or subscription line, an action button, and optional rows for a pending plan
 * and further plans. initView inflates the layout and reads two XML flags once. setCloudService
 * then fills every child view from a CloudService, looking the device up by its type, and wires
 * clicks that all report through the single OnPurchaseBtnClickListener. setCloseService can be
 * called afterwards to switch a subscribed card to plain validity text, using a string that
 * setCloudService stored. Dates render as yyyy/MM/dd, in the bound device's time zone when its
 * record is found.
 */
package com.tordavia.android.activities.cloudservice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.utils.CloudServiceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Compound card built on RelativeLayout; its child views come from R.layout.item_cloud_service,
 * inflated directly into this view.
 */
public class CloudServiceView extends RelativeLayout {
    /**
     * Single receiver for every click this card produces; each handler checks it for null at click
     * time, so it may be set before or after setCloudService.
     */
    private OnPurchaseBtnClickListener onPurchaseBtnClickListener;

    private ImageView deviceIcon;
    private TextView deviceName;
    private TextView deviceState;

    /**
     * Read from the XML attribute csv_device_status_immediate_renewal_invisible, default false;
     * when true, every setCloudService call hides both the online badge and the action button.
     */
    private boolean csvDeviceStatusImmediateRenewalInvisible;

    /**
     * Read from the XML attribute show_tv_renewal_management, default false; when false the header
     * auto-payment link stays hidden, because setCloudService only changes its visibility when
     * this is true (apart from the empty-list branch, which hides it anyway).
     */
    private boolean showTvRenewalManagement;

    /**
     * Header link to auto-payment management, labelled with the localized string followed by " >".
     */
    private TextView tvRenewalManagement;

    private TextView serviceName;
    /**
     * Auto-payment link on the pending-plan row; shown only when the pending plan is subscribed.
     */
    private TextView tvRenewalManagementItem;
    private TextView serviceExpireDate;
    private TextView serviceStatus;

    /**
     * Action button whose label, style and click target change with the binding and subscription
     * state.
     */
    private TextView immediateRenewal;

    private LinearLayout toBeEffectiveService;
    private TextView toBeEffectiveServiceName;
    private TextView toBeEffectiveServiceValidDate;

    private LinearLayout moreService;
    private TextView seeMore;

    /**
     * Captured in initView; every resource lookup in setCloudService and setTextStyle goes through
     * it.
     */
    private Context mContext;

    /**
     * Validity-period text that setCloudService saves for a subscribed current plan and
     * setCloseService displays; it starts empty, so setCloseService leaves the date line alone
     * until a subscribed plan has been rendered.
     */
    private String closeServiceText = "";

    public void setOnPurchaseBtnClickListener(OnPurchaseBtnClickListener onPurchaseBtnClickListener) {
        this.onPurchaseBtnClickListener = onPurchaseBtnClickListener;
    }

    /**
     * Skips initView, so no layout is inflated and every child field stays null; setCloudService
     * relies on one of the other constructors, while setCloseService tolerates this through its
     * null checks.
     */
    public CloudServiceView(Context context) {
        super(context);
    }

    public CloudServiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CloudServiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflates the card layout as children of this view, then reads the two boolean flags and
     * recycles the TypedArray before looking up the children, since a TypedArray must be recycled
     * after use. The header link's visibility is fixed here from the flag; setCloudService may
     * later narrow it to subscribed plans.
     */
    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_cloud_service, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CloudServiceView);
        csvDeviceStatusImmediateRenewalInvisible = typedArray.getBoolean(R.styleable.CloudServiceView_csv_device_status_immediate_renewal_invisible, false);
        showTvRenewalManagement = typedArray.getBoolean(R.styleable.CloudServiceView_show_tv_renewal_management, false);
        typedArray.recycle();
        deviceIcon = findViewById(R.id.device_icon);
        deviceName = findViewById(R.id.device_name);
        deviceState = findViewById(R.id.device_state);
        serviceName = findViewById(R.id.service_name);
        serviceExpireDate = findViewById(R.id.service_expire_date);
        tvRenewalManagement = findViewById(R.id.tv_renewal_management);
        tvRenewalManagement.setText(getResources().getString(R.string.Manage_Auto_Payment) + " >");
        tvRenewalManagement.setVisibility(showTvRenewalManagement ? View.VISIBLE : View.GONE);
        tvRenewalManagementItem = findViewById(R.id.tv_renewal_management_item);
        immediateRenewal = findViewById(R.id.immediate_renewal);
        serviceStatus = findViewById(R.id.service_status);

        toBeEffectiveService = findViewById(R.id.to_be_effective_service);
        toBeEffectiveServiceName = findViewById(R.id.to_be_effective_service_name);
        toBeEffectiveServiceValidDate = findViewById(R.id.to_be_effective_service_valid_date);

        moreService = findViewById(R.id.more_service);
        seeMore = findViewById(R.id.see_more);
    }

    /**
     * Fills the whole card from one CloudService and, like any view update, must run on the UI
     * thread after initView. It first chooses the device header by device type, then hides every
     * optional row, then rebuilds the plan section from the product list. The listeners capture
     * cloudService, so clicks report the object passed in the latest call.
     */
    public void setCloudService(CloudService cloudService) {
        int iconId;
        boolean isBind = false;
        // A new formatter per call; it keeps the JVM default time zone unless a device record
        // below supplies one, as happens in the default case or when a lookup returns null.
        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        D4shRecord d4shRecord;
        W7hRecord w7hRecord;
        T7Record t7Record;
        T6Record t6Record;
        TordaviaLog.d("cloudService.getDeviceType()" + cloudService.getDeviceType() + " id:" + cloudService.getDeviceId());
        // Each known device type looks up its own kind of record. A record with device id > 0
        // counts as bound and sets isBind, which later decides the action button. A record with id
        // 0 or less still sets the badge and time zone but shows the unbound placeholder. Types
        // without a case, and lookups returning null, show the placeholder and hide the badge.
        switch (cloudService.getDeviceType()) {
            case 21:
                // Types 21 and 27 both read T6 records, passing 1 and 0 respectively as the second
                // argument.
                t6Record = T6Utils.getT6RecordByDeviceId(cloudService.getDeviceId(), 1);
                if (t6Record != null) {
                    if (t6Record.getDeviceId() > 0) {
                        // Model code 1 selects one picture; any other model code selects the
                        // other.
                        if (t6Record.getModelCode() == 1) {
                            deviceIcon.setImageResource(R.drawable.dev_t5_search);
                        } else {
                            deviceIcon.setImageResource(R.drawable.dev_t5_2_search);
                        }
                        deviceName.setText(cloudService.getName());
                        isBind = true;
                    } else {
                        deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                        deviceName.setText(mContext.getResources().getString(R.string.No_device_is_bound));
                    }
                    // When the flag is set, the badge is hidden whatever pim says.
                    if (csvDeviceStatusImmediateRenewalInvisible) {
                        deviceState.setVisibility(GONE);
                    } else {
                        // pim 0 shows Offline on a gray background; any other value shows Online
                        // on a blue background. The badge is then made visible only for a bound
                        // record.
                        if (cloudService.getPim() == 0) {
                            deviceState.setText(mContext.getResources().getString(R.string.Offline));
                            deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                        } else {
                            deviceState.setText(mContext.getResources().getString(R.string.Online));
                            deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                        }
                        if (t6Record.getDeviceId() > 0) {
                            deviceState.setVisibility(VISIBLE);
                        } else {
                            deviceState.setVisibility(GONE);
                        }
                    }
                    // Plan dates below print in the device's own zone, so an expiry stored as
                    // epoch seconds shows the device's local calendar day.
                    formatter.setTimeZone(t6Record.getActualTimeZone());
                } else {
                    TordaviaLog.d("getProductList h null:" + cloudService.getDeviceId() + " :" + cloudService.getDeviceType());
                    deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                    deviceName.setText(mContext.getResources().getString(R.string.No_device_is_bound));
                    deviceState.setVisibility(View.GONE);
                }
                break;
            case 25:
                // Types 25 and 26 both read D4sh records, passing 0 and 1 respectively; their icon
                // comes from IconUtils, keyed by device type and model code.
                d4shRecord = D4shUtils.getD4shRecordByDeviceId(cloudService.getDeviceId(), 0);
                if (d4shRecord != null) {
                    if (d4shRecord.getDeviceId() > 0) {
                        deviceIcon.setImageResource(IconUtils.getInstance().getRealDeviceIcon(cloudService.getDeviceType(), d4shRecord.getModelCode()));
                        deviceName.setText(cloudService.getName());
                        isBind = true;
                    } else {
                        deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                        deviceName.setText(mContext.getResources().getString(R.string.No_device_is_bound));
                    }
                    if (csvDeviceStatusImmediateRenewalInvisible) {
                        deviceState.setVisibility(GONE);
                    } else {
                        if (cloudService.getPim() == 0) {
                            deviceState.setText(mContext.getResources().getString(R.string.Offline));
                            deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                        } else {
                            deviceState.setText(mContext.getResources().getString(R.string.Online));
                            deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                        }
                        if (d4shRecord.getDeviceId() > 0) {
                            deviceState.setVisibility(VISIBLE);
                        } else {
                            deviceState.setVisibility(GONE);
                        }
                    }
                    formatter.setTimeZone(d4shRecord.getActualTimeZone());
                } else {
                    TordaviaLog.d("getProductList sh null:" + cloudService.getDeviceId() + " :" + cloudService.getDeviceType());
                    deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                    deviceName.setText(mContext.getResources().getString(R.string.No_device_is_bound));
                    deviceState.setVisibility(View.GONE);
                }
                break;
            case 26:
                d4shRecord = D4shUtils.getD4shRecordByDeviceId(cloudService.getDeviceId(), 1);
                if (d4shRecord != null) {
                    if (d4shRecord.getDeviceId() > 0) {
                        deviceIcon.setImageResource(IconUtils.getInstance().getRealDeviceIcon(cloudService.getDeviceType(), d4shRecord.getModelCode()));
                        deviceName.setText(cloudService.getName());
                        isBind = true;
                    } else {
                        deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                        deviceName.setText(mContext.getResources().getString(R.string.No_device_is_bound));
                    }
                    if (csvDeviceStatusImmediateRenewalInvisible) {
                        deviceState.setVisibility(GONE);
                    } else {
                        if (cloudService.getPim() == 0) {
                            deviceState.setText(mContext.getResources().getString(R.string.Offline));
                            deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                        } else {
                            deviceState.setText(mContext.getResources().getString(R.string.Online));
                            deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                        }
                        if (d4shRecord.getDeviceId() > 0) {
                            deviceState.setVisibility(VISIBLE);
                        } else {
                            deviceState.setVisibility(GONE);
                        }
                    }
                    formatter.setTimeZone(d4shRecord.getActualTimeZone());
                } else {
                    TordaviaLog.d("getProductList h null:" + cloudService.getDeviceId() + " :" + cloudService.getDeviceType());
                    deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                    deviceName.setText(mContext.getResources().getString(R.string.No_device_is_bound));
                    deviceState.setVisibility(View.GONE);
                }
                break;
            case 27:
                t6Record = T6Utils.getT6RecordByDeviceId(cloudService.getDeviceId(), 0);
                if (t6Record != null) {
                    if (t6Record.getDeviceId() > 0) {
                        deviceIcon.setImageResource(R.drawable.dev_t6_search);
                        deviceName.setText(cloudService.getName());
                        isBind = true;
                    } else {
                        deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                        deviceName.setText(mContext.getResources().getString(R.string.No_device_is_bound));
                    }
                    if (csvDeviceStatusImmediateRenewalInvisible) {
                        deviceState.setVisibility(GONE);
                    } else {
                        if (cloudService.getPim() == 0) {
                            deviceState.setText(mContext.getResources().getString(R.string.Offline));
                            deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                        } else {
                            deviceState.setText(mContext.getResources().getString(R.string.Online));
                            deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                        }
                        if (t6Record.getDeviceId() > 0) {
                            deviceState.setVisibility(VISIBLE);
                        } else {
                            deviceState.setVisibility(GONE);
                        }
                    }
                    formatter.setTimeZone(t6Record.getActualTimeZone());
                } else {
                    TordaviaLog.d("getProductList h null:" + cloudService.getDeviceId() + " :" + cloudService.getDeviceType());
                    deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                    deviceName.setText(mContext.getResources().getString(R.string.No_device_is_bound));
                    deviceState.setVisibility(View.GONE);
                }
                break;
            case 28:
                // Type 28 reads a T7 record by id alone; model code 1 selects one icon, and any
                // other code selects the other.
                t7Record = T7DataUtils.getInstance().getT7RecordById(cloudService.getDeviceId());
                if (t7Record != null) {
                    if (t7Record.getDeviceId() > 0) {
                        if (t7Record.getModelCode() == 1) {
                            deviceIcon.setImageResource(R.drawable.dev_t7_g_search);
                        } else {
                            deviceIcon.setImageResource(R.drawable.dev_t7_search);
                        }
                        deviceName.setText(cloudService.getName());
                        isBind = true;
                    } else {
                        deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                        deviceName.setText(mContext.getResources().getString(R.string.No_device_is_bound));
                    }
                    if (csvDeviceStatusImmediateRenewalInvisible) {
                        deviceState.setVisibility(GONE);
                    } else {
                        if (cloudService.getPim() == 0) {
                            deviceState.setText(mContext.getResources().getString(R.string.Offline));
                            deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                        } else {
                            deviceState.setText(mContext.getResources().getString(R.string.Online));
                            deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                        }
                        if (t7Record.getDeviceId() > 0) {
                            deviceState.setVisibility(VISIBLE);
                        } else {
                            deviceState.setVisibility(GONE);
                        }
                    }
                    formatter.setTimeZone(t7Record.getActualTimeZone());
                } else {
                    TordaviaLog.d("getProductList h null:" + cloudService.getDeviceId() + " :" + cloudService.getDeviceType());
                    deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                    deviceName.setText(mContext.getResources().getString(R.string.No_device_is_bound));
                    deviceState.setVisibility(View.GONE);
                }
                break;
            case 29:
                // Type 29 reads a W7h record, and its icon id is resolved from device type and
                // model code.
                w7hRecord = W7hDataUtils.getInstance().getW7hRecordByDeviceId(cloudService.getDeviceId());
                if (w7hRecord != null) {
                    if (w7hRecord.getDeviceId() > 0) {
                        iconId = IconUtils.getInstance().getRealDeviceIcon(cloudService.getDeviceType(), w7hRecord.getModelCode());
                        deviceIcon.setImageResource(iconId);
                        deviceName.setText(cloudService.getName());
                        isBind = true;
                    } else {
                        deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                        deviceName.setText(mContext.getResources().getString(R.string.No_device_is_bound));
                    }
                    if (csvDeviceStatusImmediateRenewalInvisible) {
                        deviceState.setVisibility(GONE);
                    } else {
                        if (cloudService.getPim() == 0) {
                            deviceState.setText(mContext.getResources().getString(R.string.Offline));
                            deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                        } else {
                            deviceState.setText(mContext.getResources().getString(R.string.Online));
                            deviceState.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                        }
                        if (w7hRecord.getDeviceId() > 0) {
                            deviceState.setVisibility(VISIBLE);
                        } else {
                            deviceState.setVisibility(GONE);
                        }
                    }
                    formatter.setTimeZone(w7hRecord.getActualTimeZone());
                } else {
                    TordaviaLog.d("getProductList h null:" + cloudService.getDeviceId() + " :" + cloudService.getDeviceType());
                    deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                    deviceName.setText(mContext.getResources().getString(R.string.No_device_is_bound));
                    deviceState.setVisibility(View.GONE);
                }
                break;
            // Unknown device types get the unbound placeholder and no badge; isBind stays false,
            // so the action button later offers binding.
            default:
                deviceIcon.setImageResource(R.drawable.tordavia_circle_gray_logo_rec);
                deviceName.setText(mContext.getResources().getString(R.string.No_device_is_bound));
                deviceState.setVisibility(View.GONE);
                break;
        }
        // Resets the optional elements before the plan logic, so a second call on the same card
        // does not keep the pending row, "see more", dates or status badge from the previous
        // service; each branch below turns on only what it needs.
        toBeEffectiveService.setVisibility(View.GONE);
        moreService.setVisibility(View.GONE);
        serviceExpireDate.setVisibility(View.GONE);
        serviceStatus.setVisibility(View.GONE);
        // The action button is visible unless the XML flag hides it; the branches below only
        // change its label, style and target.
        if (csvDeviceStatusImmediateRenewalInvisible) {
            immediateRenewal.setVisibility(GONE);
        } else {
            immediateRenewal.setVisibility(VISIBLE);
        }
        // A null or empty product list falls through to the not-enabled branch at the end.
        if (cloudService.getProductList() != null && cloudService.getProductList().size() != 0) {
            // Prefers the current plan picked by CloudServiceUtils. When none is picked, the first
            // list entry is shown instead and isSubscribe stays 0, so that entry is treated as a
            // non-subscribed plan.
            CloudService.ProductListBean productListBean = CloudServiceUtils.getCurrentCloudService(cloudService.getProductList());
            int isSubscribe = 0;
            if (productListBean == null) {
                productListBean = cloudService.getProductList().get(0);
            } else {
                isSubscribe = productListBean.getSubscribe();
            }
            // Narrows the header link only when the XML flag allowed it: shown for isSubscribe 1,
            // hidden for anything else.
            if (showTvRenewalManagement) {
                tvRenewalManagement.setVisibility(isSubscribe == 1 ? VISIBLE : GONE);
            }
            // Copied into effectively final locals so the row click lambda below can capture them.
            String productName = productListBean.getName();
            String workIndate = productListBean.getWorkIndate();
            int cycle = productListBean.getCycle();
            int finalIsSubscribe = isSubscribe;
            serviceName.setText(productListBean.getName());
            // Bound device: "Immediate renewal" opens the purchase page. Unbound device: "Go to
            // bind >" in text-only style asks the listener to open the bind page. The subscribed
            // branch further down may relabel the bound case.
            if (isBind) {
                immediateRenewal.setText(mContext.getResources().getString(R.string.Immediate_renewal));
                setTextStyle(immediateRenewal, 3);
                immediateRenewal.setOnClickListener(view -> {
                    redirectToPurchasePage(cloudService.getDeviceType(), cloudService.getDeviceId());
                });
            } else {
                immediateRenewal.setText(mContext.getResources().getString(R.string.Go_to_bind) + " >");
                setTextStyle(immediateRenewal, 2);
                immediateRenewal.setOnClickListener(view -> {
                    if (onPurchaseBtnClickListener != null) {
                        onPurchaseBtnClickListener.onRedirectToBindPage(cloudService);
                    }
                });
            }
            // A whole-card click forwards device and plan details to onItemClick, parsing
            // workIndate to a long at click time; the rendering below parses the same string to
            // epoch seconds.
            setOnClickListener(view -> {
                if (onPurchaseBtnClickListener != null && cloudService.getProductList() != null && cloudService.getProductList().size() != 0) {
                    onPurchaseBtnClickListener.onItemClick(cloudService.getDeviceType(), cloudService.getDeviceId(), cloudService.getName(), cloudService.getPim(), productName, Long.parseLong(workIndate), finalIsSubscribe, cloudService.getUpload(), cycle, cloudService.getId(),cloudService);
                }
            });
            serviceExpireDate.setVisibility(View.VISIBLE);
            // Subscribed plan: the date line reads as a subscription duration and the gold "Under
            // subscription" badge appears. The validity-period wording of the same date is saved
            // in closeServiceText for setCloseService. workIndate holds epoch seconds, so it is
            // multiplied by 1000 for Date; for example, a value of 2 becomes 2000 ms.
            if (isSubscribe == 1) {
                this.closeServiceText = mContext.getResources().getString(R.string.Period_of_validity, formatter.format(new Date(Long.parseLong(productListBean.getWorkIndate()) * 1000)));
                serviceExpireDate.setText(mContext.getResources().getString(R.string.Duration_of_subscription, formatter.format(new Date(Long.parseLong(productListBean.getWorkIndate()) * 1000))));
                // A bound, subscribed device shows "Change Service" instead of "Immediate
                // renewal", still opening the purchase page.
                if (isBind) {
                    immediateRenewal.setText(mContext.getResources().getString(R.string.Change_Service));
                    setTextStyle(immediateRenewal, 3);
                    immediateRenewal.setOnClickListener(view -> redirectToPurchasePage(cloudService.getDeviceType(), cloudService.getDeviceId()));
                }
                serviceStatus.setVisibility(View.VISIBLE);
                serviceStatus.setText(mContext.getString(R.string.Under_subscription));
                serviceStatus.setTextColor(Color.parseColor("#FF3E1F00"));
                serviceStatus.setBackground(mContext.getResources().getDrawable(R.drawable.solid_cs_gold_corners_16));
            } else {
                // Non-subscribed plan: shows the validity period. The gray "Out of date" badge
                // appears only once the current time in ms passes workIndate × 1000; otherwise the
                // badge stays hidden from the reset. For example, workIndate 5 expires at 5000 ms,
                // so any later clock value marks the plan out of date.
                serviceExpireDate.setText(mContext.getResources().getString(R.string.Period_of_validity, formatter.format(new Date(Long.parseLong(productListBean.getWorkIndate()) * 1000))));
                if (System.currentTimeMillis() > Long.parseLong(productListBean.getWorkIndate()) * 1000) {
                    serviceStatus.setVisibility(View.VISIBLE);
                    serviceStatus.setText(mContext.getString(R.string.Out_of_date));
                    serviceStatus.setTextColor(Color.parseColor("#FFFFFFFF"));
                    serviceStatus.setBackground(mContext.getResources().getDrawable(R.drawable.solid_cs_gray_corners_16));
                }
            }

            // With more than one plan, the next plan from getToBeEffectiveService is shown, if
            // there is one.
            if (cloudService.getProductList().size() > 1) {
                CloudService.ProductListBean toBeEffectiveServiceBean = CloudServiceUtils.getToBeEffectiveService(cloudService.getProductList());
                // No pending plan: the pending row stays hidden from the reset, so only the "see
                // more" row can be tapped. Both handlers pass the full list, since subList(0,
                // size) spans every entry.
                if (toBeEffectiveServiceBean == null) {
                    toBeEffectiveService.setOnClickListener(view -> {
                        if (onPurchaseBtnClickListener != null) {
                            onPurchaseBtnClickListener.onVisibleMoreServiceView(cloudService.getProductList().subList(0, cloudService.getProductList().size()), cloudService.getServiceType());
                        }
                    });
                    moreService.setVisibility(View.VISIBLE);
                    seeMore.setOnClickListener(view -> {
                        if (onPurchaseBtnClickListener != null) {
                            onPurchaseBtnClickListener.onVisibleMoreServiceView(cloudService.getProductList().subList(0, cloudService.getProductList().size()), cloudService.getServiceType());
                        }
                    });
                } else {
                    // The pending row shows the plan name and "start~end" as
                    // yyyy/MM/dd~yyyy/MM/dd, with start taken from workTime and end from
                    // workIndate, both in epoch seconds.
                    toBeEffectiveService.setVisibility(View.VISIBLE);
                    toBeEffectiveServiceName.setText(toBeEffectiveServiceBean.getName());
                    toBeEffectiveServiceValidDate.setText(String.format("%s~%s", formatter.format(new Date(Long.parseLong(toBeEffectiveServiceBean.getWorkTime()) * 1000)), formatter.format(new Date(Long.parseLong(toBeEffectiveServiceBean.getWorkIndate()) * 1000))));
                    // A subscribed pending plan gets its own auto-payment link, which sends the
                    // plan serialized by FastJSON plus the service type to the listener.
                    if (toBeEffectiveServiceBean.getSubscribe() == 1) {
                        // 待生效服务是订阅服务
                        tvRenewalManagementItem.setVisibility(View.VISIBLE);
                        tvRenewalManagementItem.setText(getResources().getString(R.string.Manage_Auto_Payment) + " >");
                        tvRenewalManagementItem.setOnClickListener(view -> {
                            if (onPurchaseBtnClickListener != null) {
                                String ProductListBean = JSON.toJSONString(toBeEffectiveServiceBean);
                                onPurchaseBtnClickListener.launchRenewalManagementPage(ProductListBean, cloudService.getServiceType());
                            }
                        });
                    } else {
                        tvRenewalManagementItem.setVisibility(View.GONE);
                    }
                    // The current and pending plans account for two entries, so "see more" appears
                    // only with three or more: a list of 2 shows both rows and no "see more",
                    // while a list of 3 adds it.
                    if (cloudService.getProductList().size() > 2) {
                        toBeEffectiveService.setOnClickListener(view -> {
                            if (onPurchaseBtnClickListener != null) {
                                onPurchaseBtnClickListener.onVisibleMoreServiceView(cloudService.getProductList().subList(0, cloudService.getProductList().size()), cloudService.getServiceType());
                            }
                        });
                        moreService.setVisibility(View.VISIBLE);
                        seeMore.setOnClickListener(view -> {
                            if (onPurchaseBtnClickListener != null) {
                                onPurchaseBtnClickListener.onVisibleMoreServiceView(cloudService.getProductList().subList(0, cloudService.getProductList().size()), cloudService.getServiceType());
                            }
                        });
                    }
                }
            }


        } else {
            // No plans: shows the not-enabled label with a filled "Open immediately" button to the
            // purchase page, clears any whole-card click handler left by an earlier call, and
            // hides the header link regardless of the XML flag.
            TordaviaLog.d("getProductList:" + cloudService.getDeviceId() + " :" + cloudService.getDeviceType());
            serviceName.setText(mContext.getResources().getString(R.string.Cloud_service_is_not_enabled));
            immediateRenewal.setText(mContext.getResources().getString(R.string.Open_immediately));
            setTextStyle(immediateRenewal, 1);
            setOnClickListener(null);
            immediateRenewal.setOnClickListener(view -> redirectToPurchasePage(cloudService.getDeviceType(), cloudService.getDeviceId()));
            tvRenewalManagement.setVisibility(View.GONE);
        }
        // Runs after either branch, so whenever the header link is visible it opens the general
        // renewal page through the no-argument callback.
        tvRenewalManagement.setOnClickListener(view -> {
            if (onPurchaseBtnClickListener != null) {
                onPurchaseBtnClickListener.launchRenewalManagementPage();
            }
        });
    }

    /**
     * Switches the card to the closed-subscription look: the date line gets the validity text
     * saved by the last subscribed setCloudService call, and both auto-payment links and the
     * status badge are hidden. Every view is null-checked, so it also runs on a card whose layout
     * was never inflated. A later setCloudService call redraws the card and undoes this.
     */
    public void setCloseService() {
        if (closeServiceText != null && !closeServiceText.isEmpty()) {
            if (serviceExpireDate != null) {
                serviceExpireDate.setText(this.closeServiceText);
            }
        }
        if (tvRenewalManagement != null) {
            tvRenewalManagement.setVisibility(View.GONE);
        }
        if (serviceStatus != null) {
            serviceStatus.setVisibility(View.GONE);
        }
        if (tvRenewalManagementItem != null) {
            tvRenewalManagementItem.setVisibility(View.GONE);
        }
    }

    /**
     * 1->马上开启样式 2->去绑定样式 3->立即续费样式 0->默认样式
     *
     * @param textView 文字控件
     * @param type     样式类型
     */
    private void setTextStyle(TextView textView, int type) {
        // Type 1, type 3 and any other value all give white text on the blue selector, differing
        // only in the order of the two calls; type 2 gives blue text and removes the background by
        // passing resource 0.
        switch (type) {
            case 1:
                textView.setBackgroundResource(R.drawable.selector_solid_new_blue);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case 2:
                textView.setTextColor(mContext.getResources().getColor(R.color.d4sh_main_blue));
                textView.setBackgroundResource(0);
                break;
            case 3:
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.selector_solid_new_blue);
                break;
            default:
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.selector_solid_new_blue);
                break;
        }
    }

    /**
     * Builds the purchase URL with D4shUtils for any device type and forwards it to
     * onRedirectToH5. A null or empty URL, or a missing listener, makes the click do nothing.
     */
    private void redirectToPurchasePage(int deviceType, long deviceId) {
        String url = D4shUtils.createPurchasePageUrl(mContext, deviceType, deviceId);
        if (!TextUtils.isEmpty(url)) {
            if (onPurchaseBtnClickListener != null) {
                onPurchaseBtnClickListener.onRedirectToH5(url);
            }
        }
    }

    /**
     * Callbacks through which the card hands every user action to its host; this view never
     * navigates by itself.
     */
    public interface OnPurchaseBtnClickListener {
        /**
         * Called on a whole-card click with the device, the shown plan's name, its expiry in epoch
         * seconds, the subscribe flag (1 or 0), the cycle, the service id and the full
         * CloudService.
         */
        void onItemClick(int deviceType, long deviceId, String deviceName, int pim, String productName, long workIndate, int isSubscribe, int upLoad, int cycle, int serviceId, CloudService cloudService);

        /**
         * Called when the "Go to bind" button on an unbound card is tapped.
         */
        void onRedirectToBindPage(CloudService cloudService);

        /**
         * Receives the non-empty purchase page URL.
         */
        void onRedirectToH5(String url);

        /**
         * Receives the whole product list; the int this view passes is
         * cloudService.getServiceType().
         */
        void onVisibleMoreServiceView(List<CloudService.ProductListBean> cloudDataList, int deviceType);

        /**
         * Receives a subscribed pending plan as FastJSON text, plus the service type.
         */
        void launchRenewalManagementPage(String productListBeanJson, int deviceType);

        /**
         * Called from the header auto-payment link, with no plan details.
         */
        void launchRenewalManagementPage();
    }

}
