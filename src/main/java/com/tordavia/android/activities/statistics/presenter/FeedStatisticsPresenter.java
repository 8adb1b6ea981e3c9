/*
 * Fetches a family group's feeding statistics from the server and shapes them into bar-chart data
 * for a statistics screen. initParams builds the list of the user's own devices, then starts three
 * independent requests: today's day statistics, today's feed-copies histogram and the feed/eat
 * comparison. Each init*Data method loads the current period with a loading indicator, passes the
 * result to processData, then chains getFeedStatistics for the preceding period of the same
 * length. processData turns items into BarChartData per period type (0 day, 1 week, 2 month, 3
 * year) and drops any result whose type differs from the dataType field. The feed-copies methods
 * skip processData and hand raw results to the view.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.contract.FeedStatisticsContract;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.FeedItem;
import com.tordavia.android.activities.statistics.mode.FeedOrEatCompareResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticsData;
import com.tordavia.android.activities.statistics.mode.FeedStatisticsItem;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.MyOwnPetsRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FeedStatisticsPresenter extends BasePresenter<FeedStatisticsContract.Model, FeedStatisticsContract.View> {
    /**
     * Given to every TordaviaErrorHandleSubscriber created here. onDestroy sets it to null, so
     * subscribers created after that get a null handler.
     */
    public RxErrorHandler mErrorHandler;
    /**
     * Every request builder reads the current user id and family group id through this
     * Application. onDestroy sets it to null.
     */
    public Application mApplication;
    /**
     * The period type the screen is showing now. processData compares it with the type of each
     * response and returns early on a mismatch, so a late response for an earlier tab never
     * reaches the view.
     */
    public int dataType;
    /**
     * The user's own devices with a usable id, built by initParams. It stays null until initParams
     * runs. With more than one entry, the day tooltips list a subtotal per device.
     */
    public List<DeviceInfos> devices;

    /**
     * Formats the since/until request parameters as eight digits: year, month, day. The
     * feed-copies methods also pass these same strings back to the view.
     */
    public SimpleDateFormat paramsFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Dagger injects this constructor. The model and view go to BasePresenter as mModel and
     * mRootView, which every request method below uses.
     */
    @Inject
    public FeedStatisticsPresenter(FeedStatisticsContract.Model model, FeedStatisticsContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Set this to the tab's type before or while its requests run. processData silently drops
     * results whose type does not match this value.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Start here. It fills devices before the day request's response reaches processData, because
     * the per-device tooltip reads devices there.
     */
    public void initParams() {
        devices = new ArrayList<>();
        List<FeederRecord> feeders = FeederUtils.getAllFeederDevice();
        List<D2Record> d2s = D2Utils.getAllD2Device();
        List<D3Record> d3s = D3Utils.getAllD3Device();
        List<D4Record> d4s = D4Utils.getAllD4Device();
        if (feeders != null) {
            // The loop runs backwards so that remove(i) only shifts elements that have already
            // been checked. The same pattern repeats for the D2, D3 and D4 lists below.
            for (int i = feeders.size() - 1; i >= 0; i--) {
                if (feeders.get(i).getDeviceShared() != null) {//分享设备，去掉
                    feeders.remove(i);
                }
            }
            devices.addAll(feeders);
        }
        if (d2s != null) {
            for (int i = d2s.size() - 1; i >= 0; i--) {
                if (d2s.get(i).getDeviceShared() != null) {//分享设备，去掉
                    d2s.remove(i);
                }
            }
            devices.addAll(d2s);
        }
        if (d3s != null) {
            for (int i = d3s.size() - 1; i >= 0; i--) {
                if (d3s.get(i).getDeviceShared() != null) {//分享设备，去掉
                    d3s.remove(i);
                }
            }
            devices.addAll(d3s);
        }
        if (d4s != null) {
            for (int i = d4s.size() - 1; i >= 0; i--) {
                if (d4s.get(i).getDeviceShared() != null) {//分享设备，去掉
                    d4s.remove(i);
                }
            }
            devices.addAll(d4s);
        }
        // After the four lists are merged, entries whose device id is -1 are dropped too. Only
        // what remains counts toward the more-than-one-device check in processData.
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getDeviceId() == -1) {
                devices.remove(i);
            }
        }

        // The three calls each subscribe on their own. The order of their responses is not fixed,
        // and a failure in one does not stop the others.
        initDayData();
        initFeedCopiesDayData();
        getFeedAmount();
    }

    /**
     * Gson needs the anonymous TypeToken subclass to learn the element type, which is otherwise
     * erased at runtime. If nothing is stored under the key, fromJson gets a null string, returns
     * null, and the view receives null.
     */
    public void getLocalFeedWriting() {
        String json = CommonUtils.getSysMap("WRITING_FEED");
        List<FeedCopyWritingResult> writingFeeds = new Gson().fromJson(json, new TypeToken<List<FeedCopyWritingResult>>() {
        }.getType());
        if (mRootView != null) {
            ((FeedStatisticsContract.View) mRootView).refreshWriting(writingFeeds);
        }
    }

    /**
     * Identical to getLocalFeedWriting except for the stored key. Both deliver through the same
     * refreshWriting view method.
     */
    public void getLocalFeedPartWriting() {
        String json = CommonUtils.getSysMap("WRITING_FEED_PART");
        List<FeedCopyWritingResult> writingFeeds = new Gson().fromJson(json, new TypeToken<List<FeedCopyWritingResult>>() {
        }.getType());
        if (mRootView != null) {
            ((FeedStatisticsContract.View) mRootView).refreshWriting(writingFeeds);
        }
    }

    /**
     * Unlike the Rx-based requests, this one uses the callback-style AsyncHttpUtil. It posts only
     * the group id and reports back through the handler methods below.
     */
    public void getHealthFeedings() {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        AsyncHttpUtil.post("pet/healthfeedings", parmas, new AsyncHttpRespHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // gson and responseResult are members inherited from AsyncHttpRespHandler and are
                // read after super.onSuccess runs. A present error object takes priority: only its
                // message is shown, and the result is ignored.
                MyOwnPetsRsp deviceRsp = gson.fromJson(responseResult, MyOwnPetsRsp.class);
                if (deviceRsp.getError() != null) {
                    if (mRootView != null) {
                        ((FeedStatisticsContract.View) mRootView).showMessage(deviceRsp.getError().getMsg());
                    }
                } else {
                    if (mRootView != null) {
                        ((FeedStatisticsContract.View) mRootView).refreshHealthFeedings(deviceRsp.getResult());
                    }
                }
            }

            // Transport failures go only to the base handler. The view gets no message or refresh
            // from this method.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Requests the feed/eat comparison for the current user and group. The work runs on the io
     * scheduler, is bound to the view's lifecycle and is delivered on the main thread.
     */
    public final void getFeedAmount() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        parmas.put("dataType", "1");
        parmas.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedOrEatCompare(parmas)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FeedOrEatCompareResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedOrEatCompareResult feedCompares) {
                        // Checked because the view may be detached by the time the response
                        // arrives.
                        if (mRootView == null) {
                            return;
                        }
                        ((FeedStatisticsContract.View) mRootView).refreshFeedAmount(feedCompares);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            ((FeedStatisticsContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads an arbitrary range for a given period type without a loading indicator. The init*Data
     * methods call it for the period before the current one. The start date is formatted twice,
     * once for the log line and once for the since parameter.
     */
    public void getFeedStatistics(final int dataType, final Calendar startCalendar, final Calendar endCalendar) {
        TordaviaLog.d("getFeedStatistics", "dataType:" + dataType + " startCalendar:" + paramsFormat.format(startCalendar.getTime()) + " endCalendar:" + paramsFormat.format(endCalendar.getTime()));
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        parmas.put("since", paramsFormat.format(startCalendar.getTime()));
        parmas.put("until", paramsFormat.format(endCalendar.getTime()));
        parmas.put("type", String.valueOf(dataType));
        parmas.put("dataType", "1");
        parmas.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(parmas)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (mRootView == null) {
                            return;
                        }
                        // The type passed in, not the field, is what processData compares with
                        // this.dataType. So the previous-period response still gets dropped if the
                        // user switched tabs in the meantime.
                        processData(feedStatisticResult, dataType, startCalendar, endCalendar);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            ((FeedStatisticsContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Turns one server response into the bar list and summary value for the view. The calendars
     * are passed through unchanged so the view can tell which range the data covers. A null
     * result, a null item list or a stale type returns without calling the view.
     */
    private void processData(FeedStatisticResult result, final int dataType, final Calendar startCalendar, final Calendar endCalendar) {
        if (result == null || result.getItemsList() == null || this.dataType != dataType) {
            return;
        }
        FeedStatisticsData feedStatisticsData;
        List<BarChartData> datas;
        // Only types 0 to 3 are handled. Any other value leaves datas unset and calls nothing on
        // the view.
        switch (dataType) {
            case 0:
                feedStatisticsData = new FeedStatisticsData();
                // For a day, the summary value is the server's daily total. The bars are rebuilt
                // locally from the individual items.
                feedStatisticsData.setValue(result.getDailyTotal());
                List<FeedStatisticsItem> data = feedStatisticsData.getDataList();
                // 48 half-hour slots for one day
                for (int i = 0; i < 24; i++) {
                    // Each hour adds two slots, so slot 2i is "i:00~i:30" and slot 2i+1 is
                    // "i:30~(i+1):00". For i = 9 that gives slots 18 and 19. The last slot is
                    // "23:30~24:00".
                    FeedStatisticsItem item = new FeedStatisticsItem(i + ":00~" + i + ":30");
                    data.add(item);
                    item = new FeedStatisticsItem(i + ":30~" + (i + 1) + ":00");
                    data.add(item);
                }

                for (FeedStatisticResult.ItemsListBean itemsListBean : result.getItemsList()) {
                    // getIndexByTime picks the slot from the item's time. Items in the same half
                    // hour accumulate into that slot's total and its list of FeedItem objects. A
                    // time of 86400 or more maps past slot 47, and get throws
                    // IndexOutOfBoundsException.
                    FeedStatisticsItem item = data.get(getIndexByTime(itemsListBean.getTime()));
                    item.setTotal(item.getTotal() + itemsListBean.getRealAmount());
                    item.getFeedItemList().add(new FeedItem(itemsListBean));
                    // The key joins device id and device type with '&', so two devices that share
                    // an id but differ in type keep separate subtotals. The tooltip loop below
                    // splits the key on that same character.
                    String key = itemsListBean.getDeviceId() + "&" + itemsListBean.getDeviceType();
                    Integer integer = item.getSingleDeviceTotalMap().get(key);
                    if (integer == null) {
                        item.getSingleDeviceTotalMap().put(key, itemsListBean.getRealAmount());
                    } else {
                        item.getSingleDeviceTotalMap().put(key, integer + itemsListBean.getRealAmount());
                    }
                }
                datas = new ArrayList<>();
                for (int i = 0; i < feedStatisticsData.getDataList().size(); i++) {
                    StringBuilder sb = new StringBuilder();
                    // With two or more own devices, the tooltip shows the slot total followed by
                    // one line per device. Otherwise the single-line format in the else branch is
                    // used.
                    if (devices != null && devices.size() > 1) {
                        // The ternary mixes float and int, so the int branch is promoted to float.
                        // A total of 1500 becomes "1.5" with the kg unit. A total of 800 becomes
                        // "800.0" before removeExtraZero, with the g unit.
                        String value = StatisticsUtils.removeExtraZero(String.valueOf(feedStatisticsData.getDataList().get(i).getTotal() >= 1000 ? feedStatisticsData.getDataList().get(i).getTotal() / 1000f : feedStatisticsData.getDataList().get(i).getTotal()));
                        String unit = feedStatisticsData.getDataList().get(i).getTotal() >= 1000 ? ((Context) mRootView).getString(R.string.Unit_kg) : ((Context) mRootView).getString(R.string.Unit_g);
                        sb.append(feedStatisticsData.getDataList().get(i).getTimeStr()).append(" ").append(((Context) mRootView).getString(R.string.About)).append(value).append(unit).append("\n");
                        for (String key : feedStatisticsData.getDataList().get(i).getSingleDeviceTotalMap().keySet()) {
                            String[] deviceInfoStr = key.split("&");
                            Integer integer = feedStatisticsData.getDataList().get(i).getSingleDeviceTotalMap().get(key);
                            // The same float promotion applies to each device subtotal: 2000 gives
                            // "2.0" in kg, and 350 gives "350.0" in g, both before
                            // removeExtraZero.
                            String deviceValue = StatisticsUtils.removeExtraZero(String.valueOf(integer >= 1000 ? integer / 1000f : integer));
                            String deviceUnit = integer >= 1000 ? ((Context) mRootView).getString(R.string.Unit_kg) : ((Context) mRootView).getString(R.string.Unit_g);
                            // A key without '&' cannot be looked up, so it is labelled with the
                            // Unknown_feeder string.
                            if (deviceInfoStr.length >= 2) {
                                // The id and type are parsed back from the key text. A device no
                                // longer found by DeviceUtils is also shown under Unknown_feeder,
                                // so its amount still appears in the tooltip.
                                DeviceInfos deviceInfos = DeviceUtils.findDeviceInfo(Long.parseLong(deviceInfoStr[0]), Integer.parseInt(deviceInfoStr[1]));
                                if (deviceInfos != null) {
                                    sb.append(deviceInfos.getName()).append(" ").append(((Context) mRootView).getString(R.string.About)).append(deviceValue).append(deviceUnit).append("\n");
                                } else {
                                    sb.append(((Context) mRootView).getString(R.string.Unknown_feeder)).append(" ").append(((Context) mRootView).getString(R.string.About)).append(deviceValue).append(deviceUnit).append("\n");
                                }
                            } else {
                                sb.append(((Context) mRootView).getString(R.string.Unknown_feeder)).append(" ").append(((Context) mRootView).getString(R.string.About)).append(deviceValue).append(deviceUnit).append("\n");
                            }
                        }
                        // Each appended line ends with a newline. Removing the last one stops the
                        // tooltip from ending in a blank line.
                        if (sb.toString().endsWith("\n")) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        // the total follows the time label, so search after it
                        int valueStart = sb.toString().indexOf(value, feedStatisticsData.getDataList().get(i).getTimeStr().length());
                        SpannableString spannableString = new SpannableString(sb.toString());
                        // Bold and double size cover only the slot total's digits. The unit, the
                        // label and the per-device lines stay in normal style.
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), valueStart, valueStart + value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new RelativeSizeSpan(2f), valueStart, valueStart + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        datas.add(new BarChartData("", feedStatisticsData.getDataList().get(i).getTotal(), spannableString));
                    } else {
                        // With one device or none, StatisticsUtils builds the tooltip from the
                        // label, a line break and the About text. The bar value and the amount in
                        // the tooltip are the same slot total.
                        datas.add(new BarChartData("", feedStatisticsData.getDataList().get(i).getTotal(), StatisticsUtils.getAmountSpannableString(feedStatisticsData.getDataList().get(i).getTimeStr() + "\n" + ((Context) mRootView).getString(R.string.About), feedStatisticsData.getDataList().get(i).getTotal(), 2)));
                    }
                }
                // The day view receives all 48 slots, including those with a total of 0. Every
                // slot gets its own bar entry.
                mRootView.refreshStatistics(dataType, startCalendar, endCalendar, datas, feedStatisticsData);
                break;
            case 1:
                feedStatisticsData = new FeedStatisticsData();
                // The weekly average is cast to int, so a fractional part is dropped: 152.8
                // becomes 152.
                feedStatisticsData.setValue((int) result.getWeeklyAvg());
                datas = new ArrayList<>();
                for (int i = 0; i < result.getItemsList().size(); i++) {
                    // Week bars take their axis label from the weekday and their value from the
                    // day's total grams. The tooltip uses the formatted date.
                    String dayStr = StatisticsUtils.getDateStr(result.getItemsList().get(i).getDay());
                    datas.add(new BarChartData(StatisticsUtils.getWeekStr(result.getItemsList().get(i).getDayOfWeek()), result.getItemsList().get(i).getTotalGrams(), StatisticsUtils.getAmountSpannableString(dayStr + "\n" + ((Context) mRootView).getString(R.string.About), result.getItemsList().get(i).getTotalGrams(), 2)));
                }
                mRootView.refreshStatistics(dataType, startCalendar, endCalendar, datas, feedStatisticsData);
                break;
            case 2:
                feedStatisticsData = new FeedStatisticsData();
                // Month bars are labelled with getMonthStr of the day and show one bar per
                // returned day. The summary is the monthly average, truncated to int.
                feedStatisticsData.setValue((int) result.getMonthlyAvg());
                datas = new ArrayList<>();
                for (int i = 0; i < result.getItemsList().size(); i++) {
                    String dayStr = StatisticsUtils.getDateStr(result.getItemsList().get(i).getDay());
                    datas.add(new BarChartData(StatisticsUtils.getMonthStr(result.getItemsList().get(i).getDay()), result.getItemsList().get(i).getTotalGrams(), StatisticsUtils.getAmountSpannableString(dayStr + "\n" + ((Context) mRootView).getString(R.string.About), result.getItemsList().get(i).getTotalGrams(), 2)));
                }
                mRootView.refreshStatistics(dataType, startCalendar, endCalendar, datas, feedStatisticsData);
                break;
            case 3:
                feedStatisticsData = new FeedStatisticsData();
                // Year bars show each month's average per day, not its total. The axis label is
                // the month number, and the tooltip reads year/month with the Daily_average text.
                feedStatisticsData.setValue((int) result.getYearDailyAvg());
                datas = new ArrayList<>();
                for (int i = 0; i < result.getItemsList().size(); i++) {
                    String dayStr = result.getItemsList().get(i).getYear() + "/" + result.getItemsList().get(i).getMonth();
                    datas.add(new BarChartData(String.valueOf(result.getItemsList().get(i).getMonth()), result.getItemsList().get(i).getAvgDayInMonth(), StatisticsUtils.getAmountSpannableString(dayStr + "\n" + ((Context) mRootView).getString(R.string.Daily_average), (int) result.getItemsList().get(i).getAvgDayInMonth(), 2)));
                }
                mRootView.refreshStatistics(dataType, startCalendar, endCalendar, datas, feedStatisticsData);
                break;
        }
    }

    /**
     * Converts the item's time, read as seconds since midnight, into a half-hour slot index. For
     * example, 33000 gives hour 9 and 600 seconds left over, so 10 minutes, and slot 18
     * ("9:00~9:30"). 34200 gives hour 9 and 30 minutes, so slot 19.
     */
    private int getIndexByTime(int time) {
        int hour = time / 3600;
        int min = time % 3600 / 60;
        if (min < 30) {
            return hour * 2;
        } else {
            return hour * 2 + 1;
        }
    }

    /**
     * Loads today, then chains yesterday. Both go through processData with type 0, so the view's
     * refreshStatistics is called twice and can tell them apart by their calendars.
     */
    public void initDayData() {
        final Calendar calendar = Calendar.getInstance();
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        parmas.put("since", paramsFormat.format(calendar.getTime()));
        parmas.put("until", paramsFormat.format(calendar.getTime()));
        parmas.put("type", String.valueOf(0));
        parmas.put("dataType", "1");
        parmas.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(parmas)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (mRootView != null) {
                            // The same calendar object serves as both start and end, because the
                            // day range is a single date.
                            processData(feedStatisticResult, 0, calendar, calendar);
                            // Yesterday's request goes through getFeedStatistics, so it shows no
                            // loading indicator. It only starts after today's result has arrived.
                            Calendar yesterDay = Calendar.getInstance();
                            yesterDay.add(Calendar.DATE, -1);
                            getFeedStatistics(0, yesterDay, yesterDay);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            ((FeedStatisticsContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });


    }


    /**
     * Builds a seven-day range that ends today: start is today minus 6 days. On success the
     * previous range ends the day before start and begins 6 days earlier than that. So if the
     * current week is days 14 to 20, the previous one is days 7 to 13.
     */
    public void initWeekData() {
        final Calendar endCalendar = Calendar.getInstance();
        final Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DATE, -6);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        parmas.put("since", paramsFormat.format(startCalendar.getTime()));
        parmas.put("until", paramsFormat.format(endCalendar.getTime()));
        parmas.put("type", String.valueOf(1));
        parmas.put("dataType", "1");
        parmas.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(parmas)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (mRootView != null) {
                            processData(feedStatisticResult, 1, startCalendar, endCalendar);
                            // The calendars are cloned so the captured startCalendar is not
                            // changed. It was already passed to processData as part of the current
                            // range.
                            Calendar tempEndCalendar = (Calendar) startCalendar.clone();
                            tempEndCalendar.add(Calendar.DATE, -1);
                            Calendar tempStartCalendar = (Calendar) tempEndCalendar.clone();
                            tempStartCalendar.add(Calendar.DATE, -6);
                            getFeedStatistics(1, tempStartCalendar, tempEndCalendar);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            ((FeedStatisticsContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Covers 30 days including today: start is today minus 29. The previous range ends at today
     * minus 30 and starts at today minus 59, so it is also 30 days.
     */
    public void initMonthData() {
        final Calendar endCalendar = Calendar.getInstance();
        final Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DATE, -29);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        parmas.put("since", paramsFormat.format(startCalendar.getTime()));
        parmas.put("until", paramsFormat.format(endCalendar.getTime()));
        parmas.put("type", String.valueOf(2));
        parmas.put("dataType", "1");
        parmas.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(parmas)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (mRootView != null) {
                            processData(feedStatisticResult, 2, startCalendar, endCalendar);
                            Calendar tempEndCalendar = (Calendar) startCalendar.clone();
                            tempEndCalendar.add(Calendar.DATE, -1);
                            Calendar tempStartCalendar = (Calendar) tempEndCalendar.clone();
                            tempStartCalendar.add(Calendar.DATE, -29);
                            getFeedStatistics(2, tempStartCalendar, tempEndCalendar);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            ((FeedStatisticsContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Covers twelve months: start moves back 11 months and keeps its day of the month. The
     * previous range ends one month before start and starts 11 months before that end, which is
     * again twelve months.
     */
    public void initYearData() {
        final Calendar endCalendar = Calendar.getInstance();
        final Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.MONTH, -11);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        parmas.put("since", paramsFormat.format(startCalendar.getTime()));
        parmas.put("until", paramsFormat.format(endCalendar.getTime()));
        parmas.put("type", String.valueOf(3));
        parmas.put("dataType", "1");
        parmas.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(parmas)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (mRootView != null) {
                            processData(feedStatisticResult, 3, startCalendar, endCalendar);
                            Calendar tempEndCalendar = (Calendar) startCalendar.clone();
                            tempEndCalendar.add(Calendar.MONTH, -1);
                            Calendar tempStartCalendar = (Calendar) tempEndCalendar.clone();
                            tempStartCalendar.add(Calendar.MONTH, -11);
                            getFeedStatistics(3, tempStartCalendar, tempEndCalendar);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            ((FeedStatisticsContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads today's data for the feed-copies histogram. No loading indicator is shown, and
     * processData is not used, so the dataType field does not filter this response. The view
     * receives the raw result, the formatted dates and type 0.
     */
    public void initFeedCopiesDayData() {
        final Calendar calendar = Calendar.getInstance();
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        parmas.put("since", paramsFormat.format(calendar.getTime()));
        parmas.put("until", paramsFormat.format(calendar.getTime()));
        parmas.put("type", String.valueOf(0));
        parmas.put("dataType", "1");
        parmas.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(parmas)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (mRootView != null) {
                            mRootView.refreshFeedCopiesHistogram(feedStatisticResult, paramsFormat.format(calendar.getTime()), paramsFormat.format(calendar.getTime()), 0);
                            Calendar yesterDay = Calendar.getInstance();
                            yesterDay.add(Calendar.DATE, -1);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            ((FeedStatisticsContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });


    }


    /**
     * Uses the same seven-day range as initWeekData, but sends the raw result with type 1 to
     * refreshFeedCopiesHistogram. No follow-up request is made.
     */
    public void initFeedCopiesWeekData() {
        final Calendar endCalendar = Calendar.getInstance();
        final Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DATE, -6);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        parmas.put("since", paramsFormat.format(startCalendar.getTime()));
        parmas.put("until", paramsFormat.format(endCalendar.getTime()));
        parmas.put("type", String.valueOf(1));
        parmas.put("dataType", "1");
        parmas.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(parmas)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (mRootView != null) {

                            mRootView.refreshFeedCopiesHistogram(feedStatisticResult, paramsFormat.format(startCalendar.getTime()), paramsFormat.format(endCalendar.getTime()), 1);
                            Calendar tempEndCalendar = (Calendar) startCalendar.clone();
                            tempEndCalendar.add(Calendar.DATE, -1);
                            Calendar tempStartCalendar = (Calendar) tempEndCalendar.clone();
                            tempStartCalendar.add(Calendar.DATE, -6);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            ((FeedStatisticsContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Uses the same 30-day range as initMonthData and hands the raw result to the histogram with
     * type 2.
     */
    public void initFeedCopiesMonthData() {
        final Calendar endCalendar = Calendar.getInstance();
        final Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DATE, -29);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        parmas.put("since", paramsFormat.format(startCalendar.getTime()));
        parmas.put("until", paramsFormat.format(endCalendar.getTime()));
        parmas.put("type", String.valueOf(2));
        parmas.put("dataType", "1");
        parmas.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(parmas)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (mRootView != null) {
                            mRootView.refreshFeedCopiesHistogram(feedStatisticResult, paramsFormat.format(startCalendar.getTime()), paramsFormat.format(endCalendar.getTime()), 2);
                            Calendar tempEndCalendar = (Calendar) startCalendar.clone();
                            tempEndCalendar.add(Calendar.DATE, -1);
                            Calendar tempStartCalendar = (Calendar) tempEndCalendar.clone();
                            tempStartCalendar.add(Calendar.DATE, -29);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            ((FeedStatisticsContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Uses the same twelve-month range as initYearData and hands the raw result to the histogram
     * with type 3.
     */
    public void initFeedCopiesYearData() {
        final Calendar endCalendar = Calendar.getInstance();
        final Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.MONTH, -11);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        parmas.put("since", paramsFormat.format(startCalendar.getTime()));
        parmas.put("until", paramsFormat.format(endCalendar.getTime()));
        parmas.put("type", String.valueOf(3));
        parmas.put("dataType", "1");
        parmas.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(parmas)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (mRootView != null) {
                            mRootView.refreshFeedCopiesHistogram(feedStatisticResult, paramsFormat.format(startCalendar.getTime()), paramsFormat.format(endCalendar.getTime()), 3);
                            Calendar tempEndCalendar = (Calendar) startCalendar.clone();
                            tempEndCalendar.add(Calendar.MONTH, -1);
                            Calendar tempStartCalendar = (Calendar) tempEndCalendar.clone();
                            tempStartCalendar.add(Calendar.MONTH, -11);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            ((FeedStatisticsContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * Takes since and until as already formatted strings and sends them to the server unchanged.
     * The same strings and type are passed back to the view, so the caller must use the
     * eight-digit format the other requests produce.
     */
    public void getFeedCopiesStatistics(final int dataType, final String startCalendar, final String endCalendar) {

        TordaviaLog.d("getFeedStatistics", "dataType:" + dataType + " startTime:" + startCalendar + " endtime:" + endCalendar);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        parmas.put("since", startCalendar);
        parmas.put("until", endCalendar);
        parmas.put("type", String.valueOf(dataType));
        parmas.put("dataType", "1");
        parmas.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.feedAndEatStatistic(parmas)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FeedStatisticResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeedStatisticResult feedStatisticResult) {
                        if (mRootView == null) {
                            return;
                        }
                        if (mRootView != null) {
                            mRootView.refreshFeedCopiesHistogram(feedStatisticResult, startCalendar, endCalendar, dataType);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            ((FeedStatisticsContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Calls the base teardown first, then clears the handler and Application references. Any
     * request method called afterwards would read a null mApplication when building its
     * parameters.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
