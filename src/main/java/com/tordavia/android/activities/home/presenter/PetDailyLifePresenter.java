/*
 * Drives the pet daily-life home screen. It loads the current family's pets from the stored login
 * result, and it fetches statistics, home pet cards, copywriting and app settings through the
 * model, pushing results to the view on the main thread. initParams must run first, since it
 * stores the Context that changeFamily later needs and starts every initial load. Statistics cards
 * live in statisticsCards, which each statistics response rebuilds or restores from the
 * DeviceCenterUtils cache and then writes back to it. A local broadcast receiver registered in the
 * constructor and two event-bus subscribers re-run subsets of the loads, and onDestroy unregisters
 * that receiver.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.PetDataCard;
import com.tordavia.android.activities.home.contract.PetDailyLifeContract;
import com.tordavia.android.activities.home.event.RefreshPetDailyData;
import com.tordavia.android.activities.home.mode.CardManageEvent;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.StatisticsHome;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.Setting;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;

@ActivityScope
public class PetDailyLifePresenter extends BasePresenter<PetDailyLifeContract.Model, PetDailyLifeContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set only by initParams. changeFamily hands it to LocalBroadcastManager, so it stays null
     * until initParams has run.
     */
    public Context context;


    /**
     * The ordered cards shown by the view. getStatisticsHome refills this list in place from the
     * cache, while initStatisticsCards swaps in a brand-new list, so a reference taken earlier
     * keeps the old contents.
     */
    public List<PetDataCard> statisticsCards = new ArrayList<>();
    /**
     * Created and registered during construction and unregistered in onDestroy, so it lives
     * exactly as long as the presenter.
     */
    public BroadcastReceiver mBroadcastReceiver;


    @Inject
    public PetDailyLifePresenter(PetDailyLifeContract.Model model, PetDailyLifeContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        // The receiver is registered here, before initParams runs, so a broadcast can arrive while
        // context is still null.
        registerBroadcastReceiver();
    }

    /**
     * Stores the context and starts the first load of every section. refreshPets runs
     * synchronously, while the other four calls each start an independent request whose results
     * can arrive in any order.
     */
    public void initParams(Context context) {
        this.context = context;

        refreshPets();
        getStatisticsHome();
        getCopywriting();
        getHomeCard();
        startGetAppSetting();
    }


    /**
     * 获取应用设置
     */
    private void startGetAppSetting() {
        mModel.getAppSettings()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Setting>(mErrorHandler) {
                    // Writes the fetched settings into the current login result, persists its
                    // share switch under the key SHARE_SWITCH, then saves the updated login
                    // result.
                    @Override
                    public void onSuccess(Setting settings) {
                        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
                        loginResult.setSettings(settings);
                        DataHelper.setIntergerSF(mApplication, "SHARE_SWITCH", settings.getShare_switch());
                        UserInforUtils.updateLoginResult(loginResult);

                    }

                    @Override
                    public void _onError(ErrorInfor error) {

                    }
                });
    }


    /**
     * Requests home cards of type 2 for the current family. The object handed to the view starts
     * with empty device and to-do lists and takes only the pet cards from the response, and only
     * when they are non-null.
     */
    public void getHomeCard() {
        HashMap<String, String> option = new HashMap<>();
        option.put("type", String.valueOf(2));
        option.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        HomeCardData homeCardData = new HomeCardData();
        homeCardData.setDeviceCards(new ArrayList());
        homeCardData.setToDoCards(new ArrayList());
        mModel.getHomeCard(option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribeWith(new DefaultObserver<HttpResult<HomeCardData>>() {
                    @Override
                    public void onNext(HttpResult<HomeCardData> homeCardDataHttpResult) {
                        // A response that carries an error is shown as a toast, and the view is
                        // not refreshed.
                        if (homeCardDataHttpResult.getError() != null) {
                            TordaviaToast.showToast(homeCardDataHttpResult.getError().getMsg());
                            return;
                        }
                        HomeCardData result = homeCardDataHttpResult.getResult();
                        if (result.getPetCards() != null) {
                            homeCardData.setPetCards(result.getPetCards());
                        }

                        if (mRootView != null) {
                            mRootView.refreshPetCard(homeCardData);
                        }

                    }

                    // A failed request is logged, added to the LogcatStorageHelper log and shown
                    // as a toast, and the view keeps its previous cards.
                    @Override
                    public void onError(Throwable e) {
                        TordaviaLog.d("error:" + e.getMessage());
                        LogcatStorageHelper.addLog("getPetCard error:" + e.getMessage());
                        TordaviaToast.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Fetches statistics for the current family and chooses between the cached card layout and a
     * fresh default one. It then copies each section's data onto the card with the matching key,
     * caches the filled list and hands it to the view.
     */
    public void getStatisticsHome() {
        Map<String, String> option = new HashMap<>();
        // Paired with stopLoad, which is called from onComplete and from _onError below.
        if (mRootView != null) {
            mRootView.startLoad();
        }
        option.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        mModel.getStatisticsHome(option)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new TordaviaErrorHandleSubscriber<StatisticsHome>(mErrorHandler) {
                    @Override
                    public void onSuccess(StatisticsHome statisticsHome) {
                        //判断缓存卡片的长度和statisticsHome字段数量是否匹配，不匹配，重新给statisticsCards赋值。
                        Field[] fields = statisticsHome.getClass().getDeclaredFields();
                        List<PetDataCard> cacheList = DeviceCenterUtils.getDataCardList();
                        // The cache is reused only when StatisticsHome declares exactly one more
                        // field than there are cached cards. For example, with 9 declared fields
                        // an 8-card cache is reused, while a 7-card cache or any other field count
                        // rebuilds the list through initStatisticsCards.
                        if (cacheList == null || cacheList.size() == 0 || fields.length != (cacheList.size() + 1)) {
                            initStatisticsCards(statisticsHome);
                        } else {
                            statisticsCards.clear();
                            statisticsCards.addAll(cacheList);
                        }

                        // A card whose key matches none of the eight types gets no data.
                        for (int i = 0; i < statisticsCards.size(); i++) {
                            if (PetDataCard.CardType.FEED.equals(statisticsCards.get(i).getKey())) {
                                statisticsCards.get(i).setFeed(statisticsHome.getFeed());
                            } else if (PetDataCard.CardType.EAT.equals(statisticsCards.get(i).getKey())) {
                                statisticsCards.get(i).setEat(statisticsHome.getEat());
                            } else if (PetDataCard.CardType.TOILET.equals(statisticsCards.get(i).getKey())) {
                                statisticsCards.get(i).setToilet(statisticsHome.getToilet());
                            } else if (PetDataCard.CardType.WEIGHT.equals(statisticsCards.get(i).getKey())) {
                                statisticsCards.get(i).setPetWeight(statisticsHome.getPetWeight());
                            } else if (PetDataCard.CardType.ACTIVITY.equals(statisticsCards.get(i).getKey())) {
                                statisticsCards.get(i).setActivity(statisticsHome.getActivity());
                            } else if (PetDataCard.CardType.SLEEP.equals(statisticsCards.get(i).getKey())) {
                                statisticsCards.get(i).setSleep(statisticsHome.getSleep());
                            } else if (PetDataCard.CardType.WALK_PET.equals(statisticsCards.get(i).getKey())) {
                                statisticsCards.get(i).setWalkpet(statisticsHome.getWalkpet());
                            } else if (PetDataCard.CardType.DRINK.equals(statisticsCards.get(i).getKey())) {
                                statisticsCards.get(i).setDrink(statisticsHome.getDrink());
                            }

                        }

                        // The filled list is written back so that a later call, or the error path
                        // below, can restore the same card order.
                        DeviceCenterUtils.storeDataListData(statisticsCards);

                        if (mRootView != null) {
                            mRootView.refreshCards(statisticsCards);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.stopLoad();
                            mRootView.showMessage(error.getMsg());
                            List<PetDataCard> cacheList = DeviceCenterUtils.getDataCardList();
                            if (cacheList == null || cacheList.size() == 0) {
                                initStatisticsCards(null);
                            } else {
                                statisticsCards.clear();
                                statisticsCards.addAll(cacheList);
                            }
                            mRootView.refreshCards(statisticsCards);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mRootView != null) {
                            mRootView.stopLoad();
                        }
                    }
                });

    }


    /**
     * Fetches copywriting with an empty parameter map and stores the whole response map through
     * CommonUtils. The view is involved only on error, when it shows the message.
     */
    public final void getCopywriting() {
        HashMap<String, String> option = new HashMap<>();
        mModel.getCopywriting(option)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<HashMap<String, List<FeedCopyWritingResult>>>(mErrorHandler) {
                    @Override
                    public void onSuccess(HashMap<String, List<FeedCopyWritingResult>> response) {
                        //本地存储文案
                        CommonUtils.saveCopyWriting(response);

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }

                    }
                });
    }


    /**
     * Replaces statisticsCards with a new list in the fixed order EAT, FEED, TOILET, DRINK,
     * WEIGHT, ACTIVITY, SLEEP, WALK_PET. When data is given, each type whose figures count as
     * empty has a card equal to a new card of that type removed and a new one appended at the
     * tail, in the order the checks run.
     */
    public final void initStatisticsCards(StatisticsHome statisticsHome) {

        statisticsCards = new ArrayList<>();
        statisticsCards.add(new PetDataCard(PetDataCard.CardType.EAT));
        statisticsCards.add(new PetDataCard(PetDataCard.CardType.FEED));
        statisticsCards.add(new PetDataCard(PetDataCard.CardType.TOILET));
        statisticsCards.add(new PetDataCard(PetDataCard.CardType.DRINK));
        statisticsCards.add(new PetDataCard(PetDataCard.CardType.WEIGHT));
        statisticsCards.add(new PetDataCard(PetDataCard.CardType.ACTIVITY));
        statisticsCards.add(new PetDataCard(PetDataCard.CardType.SLEEP));
        statisticsCards.add(new PetDataCard(PetDataCard.CardType.WALK_PET));


        if (statisticsHome != null) {
            // EAT is re-appended when grams are 0 but time is above 0. For example, grams 0 with
            // time 5 moves it, while grams 0 with time 0 leaves it in place.
            if (statisticsHome.getEat().getGrams() == 0 && statisticsHome.getEat().getTime() > 0) {
                statisticsCards.remove(new PetDataCard(PetDataCard.CardType.EAT));
                statisticsCards.add(new PetDataCard(PetDataCard.CardType.EAT));
            }

            if (statisticsHome.getFeed().getGrams() == 0 && statisticsHome.getFeed().getTime() > 0) {
                statisticsCards.remove(new PetDataCard(PetDataCard.CardType.FEED));
                statisticsCards.add(new PetDataCard(PetDataCard.CardType.FEED));
            }

            // TOILET counts as empty only when all three hold: count 0, no pet ids, and time -1.
            if (statisticsHome.getToilet().getCount() == 0
                    && statisticsHome.getToilet().getPetIds().size() == 0
                    && statisticsHome.getToilet().getTime() == -1) {
                statisticsCards.remove(new PetDataCard(PetDataCard.CardType.TOILET));
                statisticsCards.add(new PetDataCard(PetDataCard.CardType.TOILET));
            }

            // DRINK keeps its time as a string, so count 0 together with an empty or null time
            // marks it.
            if (statisticsHome.getDrink().getCount() == 0
                    && TextUtils.isEmpty(statisticsHome.getDrink().getTime())) {
                statisticsCards.remove(new PetDataCard(PetDataCard.CardType.DRINK));
                statisticsCards.add(new PetDataCard(PetDataCard.CardType.DRINK));
            }

            // WEIGHT is re-appended when the weight list is null or has no entries.
            if (statisticsHome.getPetWeight() == null
                    || statisticsHome.getPetWeight().size() == 0) {
                statisticsCards.remove(new PetDataCard(PetDataCard.CardType.WEIGHT));
                statisticsCards.add(new PetDataCard(PetDataCard.CardType.WEIGHT));
            }

            if (statisticsHome.getActivity().getTime() == 0
                    && statisticsHome.getActivity().getPetIds().size() == 0) {
                statisticsCards.remove(new PetDataCard(PetDataCard.CardType.ACTIVITY));
                statisticsCards.add(new PetDataCard(PetDataCard.CardType.ACTIVITY));
            }

            if (statisticsHome.getSleep().getTime() == 0
                    && statisticsHome.getSleep().getPetIds().size() == 0) {
                statisticsCards.remove(new PetDataCard(PetDataCard.CardType.SLEEP));
                statisticsCards.add(new PetDataCard(PetDataCard.CardType.SLEEP));
            }

            // WALK_PET looks only at time being 0.
            if (statisticsHome.getWalkpet().getTime() == 0) {
                statisticsCards.remove(new PetDataCard(PetDataCard.CardType.WALK_PET));
                statisticsCards.add(new PetDataCard(PetDataCard.CardType.WALK_PET));
            }
        }


    }


    /**
     * Uses the context set in initParams, so call it only after initParams. This presenter's own
     * receiver answers by reloading the pet list, statistics and home cards.
     */
    public void changeFamily() {
        Intent localIntent = new Intent("com.tordavia.android.BROADCAST_MSG_CHANGE_FAMILY");
        LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
    }

    /**
     * Keeps the pets from the stored login result whose family id matches the current family and
     * sends that list to the view. When there is no login result or user, the view is not updated.
     */
    public void refreshPets() {
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult == null || loginResult.getUser() == null) {
            return;
        }
        List<Pet> dogs = loginResult.getUser().getDogs(true);
        List<Pet> petList = new ArrayList<>();
        for (Pet pet : dogs) {
            if (pet.getFamilyId() == FamilyUtils.getInstance().getCurrentFamilyId(mApplication)) {
                petList.add(pet);
            }
        }
        if (mRootView != null) {
            mRootView.refreshPets(petList);
        }
    }

    /**
     * Registers with the application's LocalBroadcastManager, so only broadcasts sent through that
     * manager reach it, such as the one sent by changeFamily.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, final Intent intent) {
                // Broadcasts that arrive after the view is gone are ignored.
                if (mRootView == null) {
                    return;
                }
                final long deviceID = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                // Family change reloads the pet list, statistics and home cards. D3/D4
                // record removal reloads statistics only.
                switch (intent.getAction()) {
                    case "com.tordavia.android.BROADCAST_MSG_CHANGE_FAMILY":
                        refreshPets();
                        getStatisticsHome();
                        getHomeCard();
                        break;
                    case "BROADCAST_D3_REMOVE_RECORD":
                    case "BROADCAST_D4_REMOVE_RECORD":
                        getStatisticsHome();
                        break;
                    // Either pet-update action reloads only the pet list.
                    case "com.tordavia.android.updateDog":
                    case "com.tordavia.android.updatePet":
                        refreshPets();
                        break;
                    default:
                        break;
                }
            }
        };

        // The filter lists the same five actions that the switch handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.updateDog");
        filter.addAction("com.tordavia.android.updatePet");
        filter.addAction("BROADCAST_D3_REMOVE_RECORD");
        filter.addAction("BROADCAST_D4_REMOVE_RECORD");
        filter.addAction("com.tordavia.android.BROADCAST_MSG_CHANGE_FAMILY");

        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    @Subscriber
    public void refreshCardManage(CardManageEvent event) {
        getStatisticsHome();
    }

    @Subscriber
    public void refreshData(RefreshPetDailyData data) {
        refreshData();
    }

    /**
     * Runs the same reloads as the family-change broadcast. Copywriting and app settings are not
     * fetched again.
     */
    public void refreshData() {
        refreshPets();
        getStatisticsHome();
        getHomeCard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must run before mApplication is cleared, because unregisterBroadcastReceiver looks up
        // the LocalBroadcastManager through mApplication.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
