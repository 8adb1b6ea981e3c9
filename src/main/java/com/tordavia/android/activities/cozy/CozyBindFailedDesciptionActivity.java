/*
 * Shows troubleshooting steps after a device fails to bind, choosing the text by a status code
 * read from the launching intent. initData copies the intent's network and device extras into
 * fields and into a fresh Bundle. It then builds one or two sentences whose embedded phrase is a
 * blue, underlined link, and tapping that link launches another step of the binding flow with
 * those values. The status switch decides which links appear and where they lead. The activity
 * closes itself when a BindResultEvent reaches its subscriber, and the service icon opens an email
 * through ServiceUtils.
 */
package com.tordavia.android.activities.cozy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cozy.component.DaggerCozyBindFailedDesciptionComponent;
import com.tordavia.android.activities.cozy.contract.CozyBindFailedDesciptionContract;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.cozy.module.CozyBindFailedDesciptionModule;
import com.tordavia.android.activities.cozy.presenter.CozyBindFailedDesciptionPresenter;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceBindSetWifiActivity;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class CozyBindFailedDesciptionActivity extends BaseActivity<CozyBindFailedDesciptionPresenter> implements CozyBindFailedDesciptionContract.View, View.OnClickListener {

    /**
     * Status code taken from the "status" extra. Values 0, 1 and 2 select the text and links in
     * initData, and a missing extra falls back to 0.
     */
    private int deviceStatus = 0;
    private TextView tvCheck;
    private TextView tvStatus;
    private TextView tvSolve1;
    private TextView tvSolve2;
    private TextView tvYouSelect;

    /**
     * Puts status under "status" first and then copies every entry of bundle. A "status" key
     * inside bundle therefore replaces the first argument. initData reads the same keys (ssid,
     * password, device id and so on) back from this intent.
     */
    public static Intent newIntent(Context context, int status, Bundle bundle) {
        Intent intent = new Intent(context, CozyBindFailedDesciptionActivity.class);
        intent.putExtra("status", status);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component and a module holding this view,
        // then injects this activity, which supplies its presenter.
        DaggerCozyBindFailedDesciptionComponent
                .builder()
                .appComponent(appComponent)
                .cozyBindFailedDesciptionModule(new CozyBindFailedDesciptionModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns the layout id for the base class to inflate. The views are looked up later, in
        // the private initView called from initData.
        return R.layout.activity_cozy_bind_failed_desciption;
    }

    /**
     * Caches the views that the status switch fills in and wires the service icon to onClick. It
     * must run after the layout is set and before any text is assigned, or the fields are still
     * null.
     */
    private void initView() {
        tvCheck = findViewById(R.id.tv_check);
        tvStatus = findViewById(R.id.tv_status);
        tvYouSelect = findViewById(R.id.tv_you_select);
        tvSolve1 = findViewById(R.id.tv_solve1);
        tvSolve2 = findViewById(R.id.tv_solve2);
        findViewById(R.id.img_service).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing "status" extra gives 0, so the fast-flash branch runs by default. A missing
        // device id gives 0 and a missing flag gives false.
        deviceStatus = getIntent().getIntExtra("status", 0);
        ssid = getIntent().getStringExtra("ssid");
        bssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_BSSID");
        password = getIntent().getStringExtra("password");
        mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN",false);
        deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
        // Repacks the values into a new Bundle that the refresh link passes to
        // CozyBindConnectApActivity. The bssid read above is not included.
        bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        bundle.putString("ssid", ssid);
        bundle.putString("password", password);
        bundle.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        bundle.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
        initView();

        // A single colour span is reused for the link range in each built string, next to the
        // click and underline spans on the same range.
        ForegroundColorSpan mColorSpan=new ForegroundColorSpan(getResources().getColor(
                R.color.blue));
        // Link for status 0: reopens Wi-Fi setup through DeviceBindSetWifiActivity with the device
        // id, the value 5, the scan result and the bind flag.
        ClickableSpan recClick = new ClickableSpan(){

            @Override
            public void onClick(View widget) {
                Map<String, String> param = new HashMap<>();
                param.put("type", "2");
                launchActivity(DeviceBindSetWifiActivity.newIntent(CozyBindFailedDesciptionActivity.this,mDeviceId, 5,deviceScanResult,isBind));
            }
        };
        // Link for the second step of status 0: starts CozyBindConnectApActivity with the repacked
        // bundle as its extras.
        ClickableSpan resClick = new ClickableSpan(){

            @Override
            public void onClick(View widget) {
                Map<String, String> param = new HashMap<>();
                param.put("type", "3");
                Intent intent = new Intent(CozyBindFailedDesciptionActivity.this, CozyBindConnectApActivity.class);
                intent.putExtras(bundle);
                launchActivity(intent);
            }
        };
        // Link for statuses 1 and 2: restarts the flow at CozyBindStartActivity with the device
        // id, the bind flag and the SSID.
        ClickableSpan resreClick = new ClickableSpan(){

            @Override
            public void onClick(View widget) {
                Map<String, String> param = new HashMap<>();
                param.put("type", "1");
                launchActivity(CozyBindStartActivity.newIntent(CozyBindFailedDesciptionActivity.this, mDeviceId ,isBind,ssid));
            }
        };
        // A status other than 0, 1 or 2 matches no case, so the title and texts stay as the layout
        // and base class leave them.
        switch (deviceStatus) {
            case 0: //快闪
                //连接wifi失败
                setTitle(getResources().getString(R.string.Fast_shining));
                tvCheck.setText(R.string.Cozy_Cannot_connect_to_wifi);
                tvStatus.setText(R.string.Cozy_Fast_shining_status_check);
                // The link phrase is formatted into the sentence and then found again with
                // indexOf, so the spans cover exactly that phrase. For example, a phrase starting
                // at index 20 with length 10 gets spans over 20 to 30. If the formatted text does
                // not contain the phrase verbatim, indexOf gives -1 and setSpan throws.
                String text1 = getString(R.string.Reset_working_wifi);
                String content1 = getString(R.string.Reconnect_device, text1);
                SpannableStringBuilder builder1=new SpannableStringBuilder(content1);
                int startIndex=content1.indexOf(text1);
                builder1.setSpan(recClick,startIndex,startIndex+text1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder1.setSpan(new UnderlineSpan(),startIndex,startIndex+text1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder1.setSpan(mColorSpan,startIndex,startIndex+text1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Writes the "1." numbering first and then appends the spanned sentence, so the
                // builder's spans stay on the phrase.
                tvSolve1.setText("1.");
                tvSolve1.append(builder1);
                // Taps on a ClickableSpan reach its onClick only when the TextView has a
                // LinkMovementMethod.
                tvSolve1.setMovementMethod(LinkMovementMethod.getInstance());
                String text2 = getString(R.string.Refresh_status);
                String content2 = getString(R.string.Cozy_Other_status_solve2, text2);
                SpannableStringBuilder builder2=new SpannableStringBuilder(content2);
                int startIndex2=content2.indexOf(text2);
                builder2.setSpan(resClick,startIndex2,startIndex2+text2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder2.setSpan(new UnderlineSpan(),startIndex2,startIndex2+text2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder2.setSpan(mColorSpan,startIndex2,startIndex2+text2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvSolve2.setText(builder2);
                tvSolve2.setMovementMethod(LinkMovementMethod.getInstance());
                // Only this case makes the status line, the second step and the selection hint
                // visible. The other cases leave them at their layout visibility.
                tvStatus.setVisibility(View.VISIBLE);
                tvSolve2.setVisibility(View.VISIBLE);
                tvYouSelect.setVisibility(View.VISIBLE);
                break;
            case 1://常亮
                //app无法访问wifi
                setTitle(getResources().getString(R.string.Common_shining));
                tvCheck.setText(R.string.Cozy_Cannot_access_wifi);
                tvStatus.setText(R.string.Cozy_Other_status_check);
                // Here no second step is built, and tvSolve1 alone carries the reset link to
                // CozyBindStartActivity.
                String text3 = getString(R.string.Reset_device);
                String content3 = getString(R.string.Cozy_Other_status_check, text3);
                SpannableStringBuilder builder3=new SpannableStringBuilder(content3);
                int startIndex3=content3.indexOf(text3);
                builder3.setSpan(resreClick,startIndex3,startIndex3+text3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder3.setSpan(new UnderlineSpan(),startIndex3,startIndex3+text3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder3.setSpan(mColorSpan,startIndex3,startIndex3+text3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvSolve1.setText("1.");
                tvSolve1.append(builder3);
                tvSolve1.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 2: //其他
                //找不到wifi
                setTitle(getResources().getString(R.string.Other_status));
                tvCheck.setText(R.string.Cozy_Cannot_find_wifi);
                tvStatus.setText(R.string.Cozy_Other_status_check);
                // Uses the same reset link as status 1; only the title and check message differ.
                String text4 = getString(R.string.Reset_device);

                String content4 = getString(R.string.Cozy_Other_status_check, text4);
                SpannableStringBuilder builder4=new SpannableStringBuilder(content4);
                int start4Index=content4.indexOf(text4);
                builder4.setSpan(resreClick,start4Index,start4Index+text4.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder4.setSpan(new UnderlineSpan(),start4Index,start4Index+text4.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder4.setSpan(mColorSpan,start4Index,start4Index+text4.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                tvSolve1.setText("1.");
                tvSolve1.append(builder4);
                tvSolve1.setMovementMethod(LinkMovementMethod.getInstance());
                break;
        }
    }

    /**
     * Values copied from the launching intent in initData and read later by the link handlers.
     * They hold defaults until initData runs.
     */
    private String ssid;
    private String bssid;
    private String password;
    private long mDeviceId;
    private Bundle bundle;
    private boolean isBind;
    private DeviceScanResult deviceScanResult;

    /**
     * Any BindResultEvent on the event bus closes this screen, whatever result it carries.
     */
    @Subscriber
    public void handleBindResult(BindResultEvent event) {
        finish();
    }

    /**
     * Only the service icon is registered with this listener, so the single case opens the support
     * email.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_service:
                ServiceUtils.startToEmail(CozyBindFailedDesciptionActivity.this);
                break;
        }
    }
}
