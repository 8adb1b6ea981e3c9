/*
 * Turns the app's server endpoints into asynchronous calls that report back through a
 * TordaviaCallback: a caller gets the single instance from getInstance, passes a parameter map and
 * often an activity, and later receives either the parsed payload or an ErrorInfor on the main
 * thread. A typical method builds a fresh TordaviaErrorHandleSubscriber from the shared
 * mErrorHandler, picks a Retrofit service interface through the shared repositoryManager, calls
 * one endpoint with the map and subscribes, returning nothing to the caller and caching nothing.
 * The methods group by device model into detail, link, signup-status, device-state, log, update,
 * serial-lookup and legality calls, next to account, pet, post, shop and medical calls. Many names
 * are overloaded on the activity type, and the overloads send the same request, differing only in
 * how the request is tied to a screen's lifetime.
 */
package com.tordavia.android.api.repository;

import android.app.Activity;
import android.util.Log;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.doctor.mode.MedicalConversionCreateMode;
import com.tordavia.android.activities.doctor.mode.MedicalConversionList;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.home.mode.NewIotInfo;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqDevice;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Device;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrDevice;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Device;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Device;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Device;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgDevice;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Device;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.SnResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShopifyUrl;
import com.tordavia.android.activities.tordaviaBleDevice.mode.SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Device;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Device;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Device;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Device;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Device;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.net.T7Service;
import com.tordavia.android.activities.tordaviaBleDevice.utils.Base64Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Device;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hDevice;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.DailyDetailsRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.service.Aqh1Service;
import com.tordavia.android.api.service.AqrService;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CTW3Service;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.CozyService;
import com.tordavia.android.api.service.D2Service;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4sService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.FeederService;
import com.tordavia.android.api.service.HgService;
import com.tordavia.android.api.service.K3Service;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.P3Service;
import com.tordavia.android.api.service.PetService;
import com.tordavia.android.api.service.R2Service;
import com.tordavia.android.api.service.RegisteService;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;
import com.tordavia.android.api.service.T7LiteService;
import com.tordavia.android.api.service.UserService;
import com.tordavia.android.api.service.W5Service;
import com.tordavia.android.api.service.W7hService;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.Comment;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.model.User;
import com.tordavia.android.model.setting.PushSetting;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network-backed IRepository. Every method wraps one Retrofit call in a
 * TordaviaErrorHandleSubscriber that forwards success to callback.onSuccess and errors, already
 * turned into ErrorInfor, to callback.onFailure. The shared rule is that the request runs on
 * Schedulers.io() and both callback methods run on the Android main thread, so callbacks may
 * update views but should not block. How long a request lives depends on the activity type it is
 * given: the app BaseActivity registers the subscriber with addDisposable; the arms BaseActivity
 * usually composes RxUtils.bindToLifecycle; a plain Activity, or no activity at all, ties the
 * request to nothing.
 */
public class WebModelRepository implements IRepository {

    /**
     * Private, so code outside this class reaches a repository through the holder's INSTANCE. The
     * class body declares no fields of its own, so the object carries no per-instance request
     * state, and every call reads repositoryManager and mErrorHandler at the moment it runs.
     */
    private WebModelRepository() {

    }

    /**
     * Returns the holder's INSTANCE. The first access to WebModelRepositoryHolder triggers its
     * static initializer, which runs the private constructor. The JVM serializes class
     * initialization, so callers that race on the first call still all see that one object.
     */
    public static WebModelRepository getInstance() {

        // Reading the field is what loads the holder class, so the repository is created on the
        // first getInstance call rather than when WebModelRepository itself loads.
        return WebModelRepositoryHolder.INSTANCE;
    }

    /**
     * Exists only to delay creating the repository until first use. Because the holder is public,
     * reading WebModelRepositoryHolder.INSTANCE directly triggers the same one-time initialization
     * as getInstance.
     */
    public static class WebModelRepositoryHolder {

        /**
         * Assigned once, during the holder's class initialization, by the only call site of the
         * private constructor.
         */
        public static WebModelRepository INSTANCE = new WebModelRepository();
    }

    /**
     * Sends the share-open request through FeederService.feederShareOpen with the caller's map and
     * relays the server's String reply to callback.onSuccess. Because this overload takes the app
     * BaseActivity, the subscriber is registered with that activity before the request starts.
     */
    public void feederShareOpen(BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        // A new subscriber is built on every call, and the anonymous class captures this call's
        // callback, so two overlapping requests never deliver into each other's callbacks.
        // mErrorHandler is handed to the base class, which does the error conversion before
        // _onError is reached.
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				// The payload goes on exactly as the subscriber received it, with no checks or
				// conversion.
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        // Registered before subscribe, so the subscriber is already in the activity's collection
        // when the request begins, and disposal triggered by the activity covers it from the first
        // moment.
        activity.addDisposable(errorHandleSubscriber);
        // subscribeOn takes effect wherever it sits in the chain because it controls where the
        // subscription starts. observeOn must come before subscribe so that the subscriber's
        // methods, and so the callback, receive events on the main thread.
        repositoryManager.obtainRetrofitService(FeederService.class)
                .feederShareOpen(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Counterpart of feederShareOpen that calls FeederService.feederShareRemove. The map goes to
     * the service unchanged, the String reply is relayed as received, and the subscriber is tied
     * to the app BaseActivity through addDisposable before the request starts.
     */
    public void feederShareRemove(BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(FeederService.class)
                .feederShareRemove(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Fetches the user list behind FeederService.feederShareUsers. The callback receives the exact
     * ArrayList instance the subscriber was given, so nothing here copies, filters or sorts it,
     * and any ordering the caller sees is the order the reply was parsed in.
     */
    public void feederShareUsers(BaseActivity activity, Map<String, String> map, TordaviaCallback<ArrayList<User>> callback) {
        TordaviaErrorHandleSubscriber<ArrayList<User>> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<ArrayList<User>>(mErrorHandler) {
			@Override
			public void onSuccess(ArrayList<User> users) {
				callback.onSuccess(users);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(FeederService.class)
                .feederShareUsers(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Calls FeederService.feederActivateByMobile with the caller's map and relays its String
     * reply. Like the other feeder calls above, it registers the subscriber with the app
     * BaseActivity before subscribing.
     */
    public void feederActivateByMobile(BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(FeederService.class)
                .feederActivateByMobile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Goes through RegisteService rather than UserService. The map is passed to setPassword as
     * given, and the String reply reaches the callback on the main thread once the request
     * finishes.
     */
    public void setPassword(BaseActivity activity, Map<String, String> map,  TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(RegisteService.class)
                .setPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Loads a FeederRecord through FeederService.feederDeviceDetail and registers the subscriber
     * with the app BaseActivity. The overload below sends the identical request for an arms
     * BaseActivity. Java chooses between the two from the argument's declared type, so the
     * caller's activity class decides which lifetime handling applies.
     */
    public void feederDeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<FeederRecord> callback) {

        TordaviaErrorHandleSubscriber<FeederRecord> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<FeederRecord>(mErrorHandler) {
			@Override
			public void onSuccess(FeederRecord rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        // The addDisposable step is the only difference from the arms overload that follows.
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(FeederService.class)
                .feederDeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Same FeederService.feederDeviceDetail request and FeederRecord result as the
     * app-BaseActivity overload, but this body calls neither addDisposable nor
     * RxUtils.bindToLifecycle, so nothing here ties the reply to the activity's lifetime.
     */
    public void feederDeviceDetail(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<FeederRecord> callback) {

        TordaviaErrorHandleSubscriber<FeederRecord> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<FeederRecord>(mErrorHandler) {
            @Override
            public void onSuccess(FeederRecord rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        // The chain ends in subscribe with no lifecycle step, so the subscriber follows the
        // request until it completes or fails.
        repositoryManager.obtainRetrofitService(FeederService.class)
                .feederDeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Fetches a CozyRecord from CozyService.cozyDeviceDetail. The subscriber is handed to the app
     * BaseActivity through addDisposable before the request starts, so the activity's own disposal
     * reaches it.
     */
    public void cozyDeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<CozyRecord> callback) {

        TordaviaErrorHandleSubscriber<CozyRecord> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<CozyRecord>(mErrorHandler) {
			@Override
			public void onSuccess(CozyRecord rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(CozyService.class)
                .cozyDeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Arms-activity twin of cozyDeviceDetail: same CozyService endpoint and CozyRecord payload,
     * with no addDisposable and no lifecycle transformer, so nothing in this body ties the reply
     * to the activity.
     */
    public void cozyDeviceDetail(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<CozyRecord> callback) {

        TordaviaErrorHandleSubscriber<CozyRecord> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<CozyRecord>(mErrorHandler) {
            @Override
            public void onSuccess(CozyRecord rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(CozyService.class)
                .cozyDeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Reads a D2Record from D2Service.d2DeviceDetail with the caller's map, tying the subscriber
     * to the app BaseActivity through addDisposable before the request goes out.
     */
    public void d2DeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<D2Record> callback) {

        TordaviaErrorHandleSubscriber<D2Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<D2Record>(mErrorHandler) {
			@Override
			public void onSuccess(D2Record rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(D2Service.class)
                .d2DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Arms-activity overload of d2DeviceDetail. It sends the same D2Service request, and because
     * it composes no lifecycle transformer, the D2Record is delivered whenever the reply arrives.
     */
    public void d2DeviceDetail(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D2Record> callback) {

        TordaviaErrorHandleSubscriber<D2Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<D2Record>(mErrorHandler) {
            @Override
            public void onSuccess(D2Record rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D2Service.class)
                .d2DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * K2 detail comes from the shared BleDeviceService rather than a model-specific service
     * interface. The reply is typed as K2Record and relayed unchanged, and the subscriber is
     * registered with the app BaseActivity first.
     */
    public void k2DeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<K2Record> callback) {

        TordaviaErrorHandleSubscriber<K2Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<K2Record>(mErrorHandler) {
			@Override
			public void onSuccess(K2Record rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .k2DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Arms-activity overload of k2DeviceDetail, calling the same BleDeviceService.k2DeviceDetail
     * endpoint without addDisposable or bindToLifecycle.
     */
    public void k2DeviceDetail(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<K2Record> callback) {

        TordaviaErrorHandleSubscriber<K2Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<K2Record>(mErrorHandler) {
            @Override
            public void onSuccess(K2Record rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .k2DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Reads a T3Record from BleDeviceService.t3DeviceDetail. The K2 and T3 detail calls share that
     * one service interface and differ only in endpoint and result type.
     */
    public void t3DeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<T3Record> callback) {

        TordaviaErrorHandleSubscriber<T3Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T3Record>(mErrorHandler) {
			@Override
			public void onSuccess(T3Record rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .t3DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Arms-activity overload of t3DeviceDetail. The request and result type match the version
     * above, and no lifecycle binding is applied to the chain.
     */
    public void t3DeviceDetail(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<T3Record> callback) {

        TordaviaErrorHandleSubscriber<T3Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T3Record>(mErrorHandler) {
            @Override
            public void onSuccess(T3Record rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .t3DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Overload for a plain android.app.Activity, which has no addDisposable method, so the
     * subscriber is not registered anywhere and the request runs until it completes or fails. It
     * calls the same BleDeviceService.aqh1DeviceDetail endpoint as the BaseActivity version below.
     */
    public void aqh1DeviceDetail(Activity activity, Map<String, String> map, TordaviaCallback<Aqh1Record> callback) {

        TordaviaErrorHandleSubscriber<Aqh1Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<Aqh1Record>(mErrorHandler) {
			@Override
			public void onSuccess(Aqh1Record rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .aqh1DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * App-BaseActivity version of aqh1DeviceDetail. It registers the subscriber with the activity
     * before subscribing and relays the Aqh1Record.
     */
    public void aqh1DeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<Aqh1Record> callback) {

        TordaviaErrorHandleSubscriber<Aqh1Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<Aqh1Record>(mErrorHandler) {
			@Override
			public void onSuccess(Aqh1Record rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .aqh1DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Named aqDeviceDetail, but the endpoint it calls is BleDeviceService.aqDeviceData, whose
     * reply is typed as AqRecord. With a plain Activity, nothing registers the subscriber, so the
     * callback fires whenever the reply arrives.
     */
    public void aqDeviceDetail(Activity activity, Map<String, String> map, TordaviaCallback<AqRecord> callback) {

        TordaviaErrorHandleSubscriber<AqRecord> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<AqRecord>(mErrorHandler) {
			@Override
			public void onSuccess(AqRecord rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .aqDeviceData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * App-BaseActivity version of aqDeviceDetail. It uses the same aqDeviceData endpoint and adds
     * the subscriber to the activity's collection before the request starts.
     */
    public void aqDeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<AqRecord> callback) {

        TordaviaErrorHandleSubscriber<AqRecord> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<AqRecord>(mErrorHandler) {
			@Override
			public void onSuccess(AqRecord rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .aqDeviceData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * AqrService.aqrDeviceData supplies the AqrRecord. This overload is declared before its
     * plain-Activity twin, which has no bearing on Java's overload choice; only the argument's
     * declared type matters.
     */
    public void aqrDeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<AqrRecord> callback) {

        TordaviaErrorHandleSubscriber<AqrRecord> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<AqrRecord>(mErrorHandler) {
			@Override
			public void onSuccess(AqrRecord rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(AqrService.class)
                .aqrDeviceData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Plain-Activity version of aqrDeviceDetail. It sends the same AqrService request with nothing
     * tying the subscriber to the activity.
     */
    public void aqrDeviceDetail(Activity activity, Map<String, String> map, TordaviaCallback<AqrRecord> callback) {

        TordaviaErrorHandleSubscriber<AqrRecord> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<AqrRecord>(mErrorHandler) {
			@Override
			public void onSuccess(AqrRecord rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        repositoryManager.obtainRetrofitService(AqrService.class)
                .aqrDeviceData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Sends the map to BleDeviceService.aqSaveLog and relays the String reply. Unlike the arms
     * detail overloads above, this chain composes RxUtils.bindToLifecycle(activity), placed after
     * subscribeOn and before observeOn, so that transformer's operators see the reply before it is
     * moved to the main thread.
     */
    public void aqSaveLog(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {

        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        // The compose step is what connects the request to the arms activity; removing it leaves
        // the request unbound, as in the detail overloads.
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .aqSaveLog(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Reads a D3Record from BleDeviceService.d3DeviceDetail and registers the subscriber with the
     * app BaseActivity before subscribing.
     */
    public void d3DeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<D3Record> callback) {

        TordaviaErrorHandleSubscriber<D3Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<D3Record>(mErrorHandler) {
            @Override
            public void onSuccess(D3Record rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .d3DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Arms-activity overload of d3DeviceDetail, sending the same BleDeviceService request with
     * neither addDisposable nor a lifecycle transformer.
     */
    public void d3DeviceDetail(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D3Record> callback) {

        TordaviaErrorHandleSubscriber<D3Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<D3Record>(mErrorHandler) {
            @Override
            public void onSuccess(D3Record rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .d3DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Fetches a D4Record through D4Service.d4DeviceDetail. The subscriber is added to the app
     * BaseActivity first, so the activity's disposal covers it.
     */
    public void d4DeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<D4Record> callback) {
        TordaviaErrorHandleSubscriber<D4Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<D4Record>(mErrorHandler) {
            @Override
            public void onSuccess(D4Record d4Record) {
                callback.onSuccess(d4Record);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(D4Service.class)
                .d4DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Arms-activity overload of d4DeviceDetail. It uses the same D4Service endpoint, and the chain
     * has no lifecycle step, so the D4Record is delivered whenever it arrives.
     */
    public void d4DeviceDetail(com.jess.arms.base.BaseActivity activity,
                               Map<String, String> map, TordaviaCallback<D4Record> callback) {
        TordaviaErrorHandleSubscriber<D4Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<D4Record>(mErrorHandler) {
            @Override
            public void onSuccess(D4Record d4Record) {
                callback.onSuccess(d4Record);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4Service.class)
                .d4DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Fetches a D4sRecord through D4sService.d4sDeviceDetail, with the subscriber registered on
     * the app BaseActivity before the request starts.
     */
    public void d4sDeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<D4sRecord> callback) {
        TordaviaErrorHandleSubscriber<D4sRecord> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<D4sRecord>(mErrorHandler) {
            @Override
            public void onSuccess(D4sRecord d4sRecord) {
                callback.onSuccess(d4sRecord);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(D4sService.class)
                .d4sDeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Arms-activity overload of d4sDeviceDetail. It sends the same request and applies neither
     * addDisposable nor bindToLifecycle.
     */
    public void d4sDeviceDetail(com.jess.arms.base.BaseActivity activity,
                               Map<String, String> map, TordaviaCallback<D4sRecord> callback) {
        TordaviaErrorHandleSubscriber<D4sRecord> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<D4sRecord>(mErrorHandler) {
            @Override
            public void onSuccess(D4sRecord d4sRecord) {
                callback.onSuccess(d4sRecord);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4sService.class)
                .d4sDeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Uses the T7Service interface from the device's own t7.net package rather than the
     * api.service package used by most calls here. It takes a plain Activity, so the subscriber is
     * registered nowhere and the T7Record is relayed whenever it arrives.
     */
    public void t7DeviceDetail(Activity activity, Map<String, String> map, TordaviaCallback<T7Record> callback) {
        TordaviaErrorHandleSubscriber<T7Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T7Record>(mErrorHandler) {
            @Override
            public void onSuccess(T7Record t7Record) {
                callback.onSuccess(t7Record);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(T7Service.class)
                .t7DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Calls T7LiteService.deviceDetail but types the reply as T7Record, the same type as the T7
     * call above, so one handler can serve both the T7 and T7Lite paths. The request is not tied
     * to the plain Activity passed in.
     */
    public void t7LiteDeviceDetail(Activity activity, Map<String, String> map, TordaviaCallback<T7Record> callback) {
        TordaviaErrorHandleSubscriber<T7Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T7Record>(mErrorHandler) {
            @Override
            public void onSuccess(T7Record t7Record) {
                callback.onSuccess(t7Record);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(T7LiteService.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Reads a T6Record from T6Service.t6DeviceDetail with the caller's map, with no lifecycle tie
     * to the plain Activity.
     */
    public void t6DeviceDetail(Activity activity, Map<String, String> map, TordaviaCallback<T6Record> callback) {
        TordaviaErrorHandleSubscriber<T6Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
            @Override
            public void onSuccess(T6Record t6Record) {
                callback.onSuccess(t6Record);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(T6Service.class)
                .t6DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Reads a W7hRecord from W7hService.w7hDeviceDetail. As with the other plain-Activity calls,
     * nothing here registers the subscriber with the activity.
     */
    public void w7hDeviceDetail(Activity activity, Map<String, String> map, TordaviaCallback<W7hRecord> callback) {
        TordaviaErrorHandleSubscriber<W7hRecord> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<W7hRecord>(mErrorHandler) {
            @Override
            public void onSuccess(W7hRecord w7hRecord) {
                callback.onSuccess(w7hRecord);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(W7hService.class)
                .w7hDeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Calls T5Service.t5DeviceDetail but types the result as T6Record, so the T5 reply is parsed
     * into the T6 model, and what T6Record declares is what T5 callers can read. The subscriber is
     * not tied to the plain Activity.
     */
    public void t5DeviceDetail(Activity activity, Map<String, String> map, TordaviaCallback<T6Record> callback) {
        TordaviaErrorHandleSubscriber<T6Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
            @Override
            public void onSuccess(T6Record t5Record) {
                callback.onSuccess(t5Record);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(T5Service.class)
                .t5DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Plain-Activity version of t4DeviceDetail, calling T4Service.deviceDetail and relaying the
     * T4Record with no registration on the activity.
     */
    public void t4DeviceDetail(Activity activity, Map<String, String> map, TordaviaCallback<T4Record> callback) {
        TordaviaErrorHandleSubscriber<T4Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T4Record>(mErrorHandler) {
            @Override
            public void onSuccess(T4Record t4Record) {
                callback.onSuccess(t4Record);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(T4Service.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * App-BaseActivity version of t4DeviceDetail. It sends the same T4Service request and adds the
     * subscriber to the activity before subscribing.
     */
    public void t4DeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<T4Record> callback) {
        TordaviaErrorHandleSubscriber<T4Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T4Record>(mErrorHandler) {
            @Override
            public void onSuccess(T4Record t4Record) {
                callback.onSuccess(t4Record);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(T4Service.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Fetches a W5Record from W5Service.deviceDetail and registers the subscriber with the app
     * BaseActivity. The arms overload for the same endpoint is declared further down.
     */
    public void w5DeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<W5Record> callback) {
        TordaviaErrorHandleSubscriber<W5Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<W5Record>(mErrorHandler) {
            @Override
            public void onSuccess(W5Record w5Record) {
                callback.onSuccess(w5Record);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(W5Service.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Plain-Activity version of k3DeviceDetail, reading the K3Record from K3Service.deviceDetail
     * with nothing binding the request to the activity.
     */
    public void k3DeviceDetail(Activity activity, Map<String, String> map, TordaviaCallback<K3Record> callback) {

        TordaviaErrorHandleSubscriber<K3Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<K3Record>(mErrorHandler) {
			@Override
			public void onSuccess(K3Record rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        repositoryManager.obtainRetrofitService(K3Service.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * App-BaseActivity version of k3DeviceDetail. It sends the same K3Service request, with
     * addDisposable called before subscribe.
     */
    public void k3DeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<K3Record> callback) {

        TordaviaErrorHandleSubscriber<K3Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<K3Record>(mErrorHandler) {
			@Override
			public void onSuccess(K3Record rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(K3Service.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Reads an R2Record from R2Service.deviceDetail, registering the subscriber with the app
     * BaseActivity before the request starts.
     */
    public void r2DeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<R2Record> callback) {

        TordaviaErrorHandleSubscriber<R2Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<R2Record>(mErrorHandler) {
			@Override
			public void onSuccess(R2Record rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(R2Service.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Arms-activity overload of r2DeviceDetail, sending the same request with no lifecycle binding
     * in the chain.
     */
    public void r2DeviceDetail(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<R2Record> callback) {

        TordaviaErrorHandleSubscriber<R2Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<R2Record>(mErrorHandler) {
			@Override
			public void onSuccess(R2Record rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        repositoryManager.obtainRetrofitService(R2Service.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Reads an HgRecord from HgService.deviceDetail and ties the subscriber to the app
     * BaseActivity through addDisposable.
     */
    public void hgDeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<HgRecord> callback) {

        TordaviaErrorHandleSubscriber<HgRecord> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<HgRecord>(mErrorHandler) {
			@Override
			public void onSuccess(HgRecord rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(HgService.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Arms-activity overload of hgDeviceDetail. It uses the same HgService endpoint and applies
     * neither addDisposable nor bindToLifecycle.
     */
    public void hgDeviceDetail(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<HgRecord> callback) {

        TordaviaErrorHandleSubscriber<HgRecord> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<HgRecord>(mErrorHandler) {
			@Override
			public void onSuccess(HgRecord rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        repositoryManager.obtainRetrofitService(HgService.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Reads a P3Record from P3Service.deviceDetail, with the subscriber registered on the app
     * BaseActivity before subscribing.
     */
    public void p3DeviceDetail(BaseActivity activity, Map<String, String> map, TordaviaCallback<P3Record> callback) {

        TordaviaErrorHandleSubscriber<P3Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<P3Record>(mErrorHandler) {
			@Override
			public void onSuccess(P3Record rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(P3Service.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Arms-activity overload of p3DeviceDetail. The request and P3Record type match the overload
     * above, and no lifecycle step is composed.
     */
    public void p3DeviceDetail(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<P3Record> callback) {

        TordaviaErrorHandleSubscriber<P3Record> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<P3Record>(mErrorHandler) {
			@Override
			public void onSuccess(P3Record rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        repositoryManager.obtainRetrofitService(P3Service.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Pet background image changes go through UserService.updatePetBackImage, not PetService. The
     * map is passed as given, and the String reply is relayed once the subscriber has been
     * registered with the activity.
     */
    public void updatePetBackImage(BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(UserService.class)
                .updatePetBackImage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Sends the map to UserService.updateUserBackImage and relays the String reply. The app
     * BaseActivity holds the subscriber through addDisposable.
     */
    public void updateUserBackImage(BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(UserService.class)
                .updateUserBackImage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Records agreement through UserService.agreeDeviceSafetyClause. The String reply goes to the
     * callback, and the subscriber is registered with the activity before the request.
     */
    public void agreeDeviceSafetyClause(BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(UserService.class)
                .agreeDeviceSafetyClause(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Saves the language choice carried in the map through UserService.saveLanguage and relays the
     * String reply, with the request tied to the app BaseActivity.
     */
    public void saveLanguage(BaseActivity activity, Map<String, String> map,  TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(UserService.class)
                .saveLanguage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Takes no map: UserService.getPushSetting is called without arguments, and the PushSetting it
     * yields goes straight to the callback after the subscriber has been registered with the
     * activity.
     */
    public void getPushSettings(BaseActivity activity, TordaviaCallback<PushSetting> callback) {
        TordaviaErrorHandleSubscriber<PushSetting> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<PushSetting>(mErrorHandler) {
            @Override
            public void onSuccess(PushSetting pushSetting) {
                callback.onSuccess(pushSetting);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(UserService.class)
                .getPushSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Sends changes through UserService.updatePushSetting and receives a PushSetting back rather
     * than a bare status string, so the callback gets a full settings object to work from.
     */
    public void updatePushSettings(BaseActivity activity, Map<String, String> map,  TordaviaCallback<PushSetting> callback) {
        TordaviaErrorHandleSubscriber<PushSetting> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<PushSetting>(mErrorHandler) {
            @Override
            public void onSuccess(PushSetting pushSetting) {
                callback.onSuccess(pushSetting);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(UserService.class)
                .updatePushSetting(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Saves the chat permission in the map through UserService.saveChatPermission and relays the
     * String reply, with addDisposable called before subscribe.
     */
    public void saveChatPermission(BaseActivity activity, Map<String, String> map,  TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(UserService.class)
                .saveChatPermission(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Sends the follow-message preference to UserService.saveReceiveFollowMessage. The String
     * reply reaches the callback, and the activity holds the subscriber.
     */
    public void saveReceiveFollowMessage(BaseActivity activity, Map<String, String> map,  TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(UserService.class)
                .saveReceiveFollowMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Binds a mobile number to a third-party login through
     * RegisteService.bindMobileWithThirdParty. Before the result reaches the callback, the
     * account's email and mobile are rewritten in place through Base64Utils.decodeFromServer, so
     * callers receive the converted values, not the ones in the raw reply.
     */
    public void bindMobileWithThirdParty(BaseActivity activity, Map<String, String> map, TordaviaCallback<LoginRsp.LoginResult> callback) {
        TordaviaErrorHandleSubscriber<LoginRsp.LoginResult> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<LoginRsp.LoginResult>(mErrorHandler) {
			@Override
			public void onSuccess(LoginRsp.LoginResult rsp) {

				// getUser() is dereferenced before the check, so this code expects the reply to
				// carry a user. Only the account may be absent, and when it is null both
				// conversion steps are skipped and the result is passed on as received.
				if (rsp.getUser().getAccount() != null) {
					// Reads the email, runs it through Base64Utils.decodeFromServer and writes the
					// result back into the same account object, so this path never hands the
					// callback the email as received.
					rsp.getUser().getAccount().setEmail(Base64Utils.decodeFromServer(rsp.getUser().getAccount().getEmail()));
					// Same in-place rewrite for the mobile number; each field is converted once,
					// from the value read just before.
					rsp.getUser().getAccount().setMobile(Base64Utils.decodeFromServer(rsp.getUser().getAccount().getMobile()));
				}
				// Called only after both rewrites, so the callback never sees an account with one
				// field converted and the other not.
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        // Registered before the request, like the other app-BaseActivity calls, so the in-place
        // conversion runs only on a subscriber the activity knows about.
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(RegisteService.class)
                .bindMobileWithThirdParty(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    public void getDailyDetail(BaseActivity activity, TordaviaCallback<List<DailyDetailsRsp.DailyDetailsResult>> callback) {
        TordaviaErrorHandleSubscriber<List<DailyDetailsRsp.DailyDetailsResult>> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<List<DailyDetailsRsp.DailyDetailsResult>>(mErrorHandler) {
			@Override
			public void onSuccess(List<DailyDetailsRsp.DailyDetailsResult> rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};

    }

    /**
     * Routes one save-repeats request to a service chosen by deviceType. The switch covers four
     * values, and the map goes unchanged to whichever endpoint is picked. The reply is a String
     * relayed to the callback.
     */
    public void editRepeats(BaseActivity activity, int deviceType, HashMap<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        };
        // Registered before the switch, so the subscriber is added to the activity even when no
        // case matches and no request follows.
        activity.addDisposable(errorHandleSubscriber);
        // Starts as null and stays null unless a case below assigns it, which the check after the
        // switch relies on.
        Observable<HttpResult<String>> observable = null;
        // deviceType 4 selects FeederService.saveRepeats, 6 selects D2Service.saveRepeats, 9
        // selects BleDeviceService.saveD3Repeats, and 11 selects D4Service.saveD4Repeats. For
        // example, deviceType 9 builds an Observable from saveD3Repeats and no other service is
        // touched.
        switch (deviceType) {
            case 4:
                observable = repositoryManager.obtainRetrofitService(FeederService.class)
                        .saveRepeats(map);
                // Each break keeps a matched case from falling into the next case and overwriting
                // observable with a different service's request.
                break;
            case 6:
                observable = repositoryManager.obtainRetrofitService(D2Service.class)
                        .saveRepeats(map);
                break;
            case 9:
                observable = repositoryManager.obtainRetrofitService(BleDeviceService.class)
                        .saveD3Repeats(map);
                break;
            case 11:
                observable = repositoryManager.obtainRetrofitService(D4Service.class)
                        .saveD4Repeats(map);
                break;
        }
        // For a deviceType outside 4, 6, 9 and 11, such as 5, observable is still null here,
        // nothing is sent and neither callback method is ever invoked, so callers cannot count on
        // hearing back for other types.
        if (observable != null) {
            // The threading steps are attached only after a service has been chosen, so all four
            // cases share one chain instead of repeating it in each case.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(errorHandleSubscriber);
        }
    }

    /**
     * Declared static, so it can be called as WebModelRepository.saveReceiveEmailSubscribe without
     * getInstance. The body touches no instance state, only repositoryManager and mErrorHandler,
     * which are therefore reachable from a static context. It calls UserService.emailSubscribe and
     * ties the subscriber to the app BaseActivity.
     */
    public static void saveReceiveEmailSubscribe(BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(UserService.class)
                .emailSubscribe(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Takes a HashMap rather than a Map but passes it to UserService.updateLocationPrivacy the
     * same way. The String reply is relayed, and the activity holds the subscriber through
     * addDisposable.
     */
    public void updateLocationPrivacy(BaseActivity activity, HashMap<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        activity.addDisposable(errorHandleSubscriber);
        repositoryManager.obtainRetrofitService(UserService.class)
                .updateLocationPrivacy(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Asks BleDeviceService.aqGetRiseTime for nested integer lists and relays them as received.
     * This code puts no rule on the outer or inner list lengths, so any shape checks belong to the
     * caller. The request is bound to the arms activity through RxUtils.bindToLifecycle.
     */
    public void aqGetRiseTime(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<List<List<Integer>>> callback) {
        TordaviaErrorHandleSubscriber<List<List<Integer>>> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<List<List<Integer>>>(mErrorHandler) {
            @Override
            public void onSuccess(List<List<Integer>> o) {
                callback.onSuccess(o);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .aqGetRiseTime(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Despite its general name, this queries BleDeviceService.aqGetConfig and yields an AqConfig.
     * The transformer sits between subscribeOn and observeOn, as in the other arms calls that bind
     * to the lifecycle.
     */
    public void getConfig(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<AqConfig> callback) {
        TordaviaErrorHandleSubscriber<AqConfig> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<AqConfig>(mErrorHandler) {
			@Override
			public void onSuccess(AqConfig rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .aqGetConfig(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Sends an update through BleDeviceService.aqUpdate and relays the String reply, with the
     * chain bound to the arms activity.
     */
    public void aqUpdate(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String o) {
                callback.onSuccess(o);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .aqUpdate(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * AQR counterpart of getConfig. It reads an AqrConfig from AqrService.aqrGetConfig with the
     * request bound to the arms activity's lifecycle.
     */
    public void getAqrConfig(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<AqrConfig> callback) {
        TordaviaErrorHandleSubscriber<AqrConfig> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<AqrConfig>(mErrorHandler) {
			@Override
			public void onSuccess(AqrConfig rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        repositoryManager.obtainRetrofitService(AqrService.class)
                .aqrGetConfig(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Sends an update through AqrService.aqrUpdate and relays the String reply, composing
     * RxUtils.bindToLifecycle(activity) before observeOn.
     */
    public void aqrUpdate(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String o) {
                callback.onSuccess(o);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(AqrService.class)
                .aqrUpdate(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Calls BleDeviceService.restoreDailyFeed. This pair without a model in its name uses the
     * shared BLE service, while the D4, D4s, D4h and D4sh variants below each go to their own
     * service. The String reply is relayed, and the chain is bound to the arms activity.
     */
    public void restoreDailyFeed(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .restoreDailyFeed(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Calls BleDeviceService.removeDailyFeed and relays the String reply. It is the remove
     * counterpart of restoreDailyFeed above, using the same lifecycle binding.
     */
    public void removeDailyFeed(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .removeDailyFeed(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Remove-daily-feed call for D4, sent through D4Service.removeDailyFeed with the request bound
     * to the arms activity.
     */
    public void removeD4DailyFeed(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4Service.class)
                .removeDailyFeed(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Remove-daily-feed call for D4s, sent through D4sService.removeDailyFeed. Its structure
     * matches the D4 version, with only the service interface swapped.
     */
    public void removeD4sDailyFeed(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4sService.class)
                .removeDailyFeed(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Remove-daily-feed call for D4h, through D4hService.removeDailyFeed, bound to the arms
     * activity's lifecycle.
     */
    public void removeD4hDailyFeed(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4hService.class)
                .removeDailyFeed(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Remove-daily-feed call for D4sh, through D4shService.removeDailyFeed, with the String reply
     * relayed unchanged.
     */
    public void removeD4shDailyFeed(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4shService.class)
                .removeDailyFeed(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Restore-daily-feed call for D4, through D4Service.restoreDailyFeed. It pairs with
     * removeD4DailyFeed, and the two share a service and reply type.
     */
    public void restoreD4DailyFeed(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4Service.class)
                .restoreDailyFeed(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Restore-daily-feed call for D4s through D4sService.restoreDailyFeed, composing the lifecycle
     * transformer before observeOn.
     */
    public void restoreD4sDailyFeed(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4sService.class)
                .restoreDailyFeed(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Restore-daily-feed call for D4sh through D4shService.restoreDailyFeed, relaying the String
     * reply.
     */
    public void restoreD4shDailyFeed(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4shService.class)
                .restoreDailyFeed(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Restore-daily-feed call for D4h through D4hService.restoreDailyFeed, bound to the arms
     * activity like the other feed calls.
     */
    public void restoreD4hDailyFeed(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4hService.class)
                .restoreDailyFeed(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for D4: D4Service.d4Link takes the map and returns a D4Device, which is relayed to
     * the callback. The request is bound to the arms activity through RxUtils.bindToLifecycle.
     */
    public void d4Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D4Device> callback) {
        TordaviaErrorHandleSubscriber<D4Device> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<D4Device>(mErrorHandler) {
            @Override
            public void onSuccess(D4Device d4Device) {
                callback.onSuccess(d4Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4Service.class)
                .d4Link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for D3. Unlike D4, it goes through the shared BleDeviceService (d3Link) and yields
     * a D3Device.
     */
    public void d3Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D3Device> callback) {
        TordaviaErrorHandleSubscriber<D3Device> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<D3Device>(mErrorHandler) {
            @Override
            public void onSuccess(D3Device d3Device) {
                callback.onSuccess(d3Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .d3Link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for AQR through AqrService.link, returning an AqrDevice, with the chain bound to
     * the arms activity.
     */
    public void aqrLink(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<AqrDevice> callback) {
        TordaviaErrorHandleSubscriber<AqrDevice> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<AqrDevice>(mErrorHandler) {
            @Override
            public void onSuccess(AqrDevice aqrDevice) {
                callback.onSuccess(aqrDevice);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(AqrService.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for W5 through W5Service.link. The W5Device reply is relayed unchanged.
     */
    public void w5Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<W5Device> callback) {
        TordaviaErrorHandleSubscriber<W5Device> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<W5Device>(mErrorHandler) {
            @Override
            public void onSuccess(W5Device w5Device) {
                callback.onSuccess(w5Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(W5Service.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for P3 through P3Service.link, returning a P3Device, with the lifecycle
     * transformer composed before observeOn.
     */
    public void p3Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<P3Device> callback) {
        TordaviaErrorHandleSubscriber<P3Device> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<P3Device>(mErrorHandler) {
            @Override
            public void onSuccess(P3Device p3Device) {
                callback.onSuccess(p3Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(P3Service.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for AQ through BleDeviceService.aqLink, returning an AqDevice. AQ, unlike AQR, has
     * no service interface of its own here.
     */
    public void aqLink(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<AqDevice> callback) {
        TordaviaErrorHandleSubscriber<AqDevice> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<AqDevice>(mErrorHandler) {
            @Override
            public void onSuccess(AqDevice aqDevice) {
                callback.onSuccess(aqDevice);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .aqLink(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for K3 through K3Service.link, yielding a K3Device relayed to the callback.
     */
    public void k3Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<K3Device> callback) {
        TordaviaErrorHandleSubscriber<K3Device> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<K3Device>(mErrorHandler) {
            @Override
            public void onSuccess(K3Device k3Device) {
                callback.onSuccess(k3Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(K3Service.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for R2 through R2Service.link, returning an R2Device, bound to the arms activity.
     */
    public void r2Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<R2Device> callback) {
        TordaviaErrorHandleSubscriber<R2Device> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<R2Device>(mErrorHandler) {
            @Override
            public void onSuccess(R2Device r2Device) {
                callback.onSuccess(r2Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(R2Service.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for T7 through the T7Service from the t7.net package, returning a T7Device.
     */
    public void t7Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<T7Device> callback) {
        TordaviaErrorHandleSubscriber<T7Device> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T7Device>(mErrorHandler) {
            @Override
            public void onSuccess(T7Device t7Device) {
                callback.onSuccess(t7Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(T7Service.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for T7Lite through T7LiteService.link. The reply is typed as T7Device, the same
     * type as t7Link, so both links can feed the same handling code.
     */
    public void t7LiteLink(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<T7Device> callback) {
        TordaviaErrorHandleSubscriber<T7Device> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T7Device>(mErrorHandler) {
            @Override
            public void onSuccess(T7Device t7Device) {
                callback.onSuccess(t7Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(T7LiteService.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for W7h through W7hService.link, returning a W7hDevice, with the request bound to
     * the activity's lifecycle.
     */
    public void w7hLink(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<W7hDevice> callback) {
        TordaviaErrorHandleSubscriber<W7hDevice> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<W7hDevice>(mErrorHandler) {
            @Override
            public void onSuccess(W7hDevice w7hDevice) {
                callback.onSuccess(w7hDevice);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(W7hService.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for T6 through T6Service.link, relaying the T6Device.
     */
    public void t6Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<T6Device> callback) {
        TordaviaErrorHandleSubscriber<T6Device> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T6Device>(mErrorHandler) {
            @Override
            public void onSuccess(T6Device t6Device) {
                callback.onSuccess(t6Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(T6Service.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for D4sh through D4shService.link, returning a D4shDevice.
     */
    public void d4shLink(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D4shDevice> callback) {
        TordaviaErrorHandleSubscriber<D4shDevice> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<D4shDevice>(mErrorHandler) {
            @Override
            public void onSuccess(D4shDevice d4shDevice) {
                callback.onSuccess(d4shDevice);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4shService.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for T4 through T4Service.link, returning a T4Device relayed unchanged.
     */
    public void t4Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<T4Device> callback) {
        TordaviaErrorHandleSubscriber<T4Device> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T4Device>(mErrorHandler) {
            @Override
            public void onSuccess(T4Device t4Device) {
                callback.onSuccess(t4Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(T4Service.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for AQH1 through Aqh1Service.link, returning an Aqh1Device, bound to the arms
     * activity.
     */
    public void aqh1Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<Aqh1Device> callback) {
        TordaviaErrorHandleSubscriber<Aqh1Device> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<Aqh1Device>(mErrorHandler) {
            @Override
            public void onSuccess(Aqh1Device aqh1Device) {
                callback.onSuccess(aqh1Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(Aqh1Service.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for T5 through T5Service.link. The reply is typed as T6Device, so a T5 link yields
     * the T6 device model, matching t5DeviceDetail's use of T6Record.
     */
    public void t5Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<T6Device> callback) {
        TordaviaErrorHandleSubscriber<T6Device> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T6Device>(mErrorHandler) {
            @Override
            public void onSuccess(T6Device t5Device) {
                callback.onSuccess(t5Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(T5Service.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for D4s through D4sService.link, returning a D4sDevice.
     */
    public void d4sLink(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D4sDevice> callback) {
        TordaviaErrorHandleSubscriber<D4sDevice> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<D4sDevice>(mErrorHandler) {
            @Override
            public void onSuccess(D4sDevice d4sDevice) {
                callback.onSuccess(d4sDevice);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4sService.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for D4h through D4hService.link. The reply is typed as D4shDevice, so D4h and D4sh
     * links share one device model, as their detail calls share D4shRecord.
     */
    public void d4hLink(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D4shDevice> callback) {
        TordaviaErrorHandleSubscriber<D4shDevice> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<D4shDevice>(mErrorHandler) {
            @Override
            public void onSuccess(D4shDevice d4shDevice) {
                callback.onSuccess(d4shDevice);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4hService.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for CTW3 through CTW3Service.link, returning a CTW3Device.
     */
    public void ctw3Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<CTW3Device> callback) {
        TordaviaErrorHandleSubscriber<CTW3Device> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<CTW3Device>(mErrorHandler) {
            @Override
            public void onSuccess(CTW3Device ctw3Device) {
                callback.onSuccess(ctw3Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(CTW3Service.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for HG through HgService.link, returning an HgDevice, with the request bound to
     * the arms activity.
     */
    public void hgLink(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<HgDevice> callback) {
        TordaviaErrorHandleSubscriber<HgDevice> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<HgDevice>(mErrorHandler) {
            @Override
            public void onSuccess(HgDevice hgDevice) {
                callback.onSuccess(hgDevice);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(HgService.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for T3 through the generic BleDeviceService.link endpoint, whose reply is typed as
     * T3BindDevice. The endpoint name carries no model, so the T3 meaning comes only from this
     * method and its result type.
     */
    public void t3Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<T3BindDevice> callback) {
        TordaviaErrorHandleSubscriber<T3BindDevice> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<T3BindDevice>(mErrorHandler) {
            @Override
            public void onSuccess(T3BindDevice t3BindDevice) {
                callback.onSuccess(t3BindDevice);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Link call for K2 through BleDeviceService.k2Link, returning a K2BindDevice. Both K2 and T3
     * use the BindDevice result types rather than the Device types of the other models.
     */
    public void k2Link(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<K2BindDevice> callback) {
        TordaviaErrorHandleSubscriber<K2BindDevice> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<K2BindDevice>(mErrorHandler) {
            @Override
            public void onSuccess(K2BindDevice k2BindDevice) {
                callback.onSuccess(k2BindDevice);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .k2Link(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Signup-status query for D4s through D4sService.signupD4sStatus, typed as the shared
     * SignupStatusResult. The chain is bound to the arms activity through RxUtils.bindToLifecycle.
     */
    public void signupD4sStatus(com.jess.arms.base.BaseActivity activity, Map<String, String> map,
                                TordaviaCallback<SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(SignupStatusResult signupStatusResult) {
                callback.onSuccess(signupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(D4sService.class)
                .signupD4sStatus(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup-status query for D4sh through D4shService.signupD4shStatus. It also yields the shared
     * SignupStatusResult, so D4s and D4sh replies are handled alike.
     */
    public void signupD4shStatus(com.jess.arms.base.BaseActivity activity, Map<String, String> map,
                                TordaviaCallback<SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(SignupStatusResult signupStatusResult) {
                callback.onSuccess(signupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(D4shService.class)
                .signupD4shStatus(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup-status query for T5 through T5Service.signupT5Status, yielding SignupStatusResult.
     */
    public void signupT5Status(com.jess.arms.base.BaseActivity activity, Map<String, String> map,
                               TordaviaCallback<SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(SignupStatusResult signupStatusResult) {
                callback.onSuccess(signupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(T5Service.class)
                .signupT5Status(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup-status query for W7h through W7hService.signupW7hStatus, relayed as
     * SignupStatusResult.
     */
    public void signupW7hStatus(com.jess.arms.base.BaseActivity activity, Map<String, String> map,
                               TordaviaCallback<SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(SignupStatusResult signupStatusResult) {
                callback.onSuccess(signupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(W7hService.class)
                .signupW7hStatus(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup-status query for T6 through T6Service.signupT6Status, bound to the arms activity's
     * lifecycle.
     */
    public void signupT6Status(com.jess.arms.base.BaseActivity activity, Map<String, String> map,
                               TordaviaCallback<SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(SignupStatusResult signupStatusResult) {
                callback.onSuccess(signupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(T6Service.class)
                .signupT6Status(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup-status query for T7 through T7Service.signupT7Status, yielding SignupStatusResult.
     */
    public void signupT7Status(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(SignupStatusResult signupStatusResult) {
                callback.onSuccess(signupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(T7Service.class)
                .signupT7Status(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup-status query for T7Lite. The endpoint on T7LiteService is named plain signupStatus,
     * and the reply shares SignupStatusResult with the T7 call.
     */
    public void signupT7LiteStatus(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(SignupStatusResult signupStatusResult) {
                callback.onSuccess(signupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(T7LiteService.class)
                .signupStatus(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup-status query for D4h through D4hService.signupD4hStatus, yielding the shared
     * SignupStatusResult.
     */
    public void signupD4hStatus(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(SignupStatusResult signupStatusResult) {
                callback.onSuccess(signupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(D4hService.class)
                .signupD4hStatus(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup query for T4. The service method is t4Signup, and the reply has its own
     * T4SignupStatusResult type rather than the shared SignupStatusResult.
     */
    public void signupT4Status(com.jess.arms.base.BaseActivity activity, Map<String, String> map,
                               TordaviaCallback<T4SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<T4SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<T4SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(T4SignupStatusResult signupStatusResult) {
                callback.onSuccess(signupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(T4Service.class)
                .t4Signup(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup query for AQH1 through Aqh1Service.aqh1Signup, typed as Aqh1SignupStatusResult.
     */
    public void signupAqh1Status(com.jess.arms.base.BaseActivity activity, Map<String, String> map,
                                 TordaviaCallback<Aqh1SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<Aqh1SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<Aqh1SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(Aqh1SignupStatusResult aqh1SignupStatusResult) {
                callback.onSuccess(aqh1SignupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(Aqh1Service.class)
                .aqh1Signup(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup-status query for D4 through D4Service.signupD4Status, typed as D4SignupStatusResult,
     * a type separate from the one used by D4s and D4sh.
     */
    public void signupD4Status(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D4SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<D4SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<D4SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(D4SignupStatusResult signupStatusResult) {
                callback.onSuccess(signupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(D4Service.class)
                .signupD4Status(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup-status query for D3 through the shared BleDeviceService.signupD3Status, typed as
     * D3SignupStatusResult.
     */
    public void signupD3Status(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D3SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<D3SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<D3SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(D3SignupStatusResult signupStatusResult) {
                callback.onSuccess(signupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .signupD3Status(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup-status query for K2 through BleDeviceService.signupK2Status, typed as
     * K2SignupStatusResult.
     */
    public void signupK2Status(com.jess.arms.base.BaseActivity activity, Map<String, String> map,
                               TordaviaCallback<K2SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<K2SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<K2SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(K2SignupStatusResult signupStatusResult) {
                callback.onSuccess(signupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .signupK2Status(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup-status query for T3. It calls the generic BleDeviceService.signupStatus endpoint, and
     * the reply is typed as T3SignupStatusResult, just as t3Link uses the generic link endpoint.
     */
    public void signupT3Status(com.jess.arms.base.BaseActivity activity, Map<String, String> map,
                               TordaviaCallback<T3SignupStatusResult> callback) {
        TordaviaErrorHandleSubscriber<T3SignupStatusResult> subscriber = new TordaviaErrorHandleSubscriber<T3SignupStatusResult>(mErrorHandler) {
            @Override
            public void onSuccess(T3SignupStatusResult signupStatusResult) {
                callback.onSuccess(signupStatusResult);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .signupStatus(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup for AQR through AqrService.aqrSignup. The reply is an AqrDevice, not a status object,
     * so the callback receives the device model directly.
     */
    public void aqrSignup(com.jess.arms.base.BaseActivity activity, Map<String, String> map,
                          TordaviaCallback<AqrDevice> callback) {
        TordaviaErrorHandleSubscriber<AqrDevice> subscriber = new TordaviaErrorHandleSubscriber<AqrDevice>(mErrorHandler) {
            @Override
            public void onSuccess(AqrDevice aqrDevice) {
                callback.onSuccess(aqrDevice);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(AqrService.class)
                .aqrSignup(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup for K3 through K3Service.k3Signup, returning a K3Device, bound to the arms activity.
     */
    public void k3Signup(com.jess.arms.base.BaseActivity activity, Map<String, String> map,
                         TordaviaCallback<K3Device> callback) {
        TordaviaErrorHandleSubscriber<K3Device> subscriber = new TordaviaErrorHandleSubscriber<K3Device>(mErrorHandler) {
            @Override
            public void onSuccess(K3Device k3Device) {
                callback.onSuccess(k3Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(K3Service.class)
                .k3Signup(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup for CTW3 through CTW3Service.ctw3Signup, returning a CTW3Device.
     */
    public void ctw3Signup(com.jess.arms.base.BaseActivity activity, Map<String, String> map,
                           TordaviaCallback<CTW3Device> callback) {
        TordaviaErrorHandleSubscriber<CTW3Device> subscriber = new TordaviaErrorHandleSubscriber<CTW3Device>(mErrorHandler) {
            @Override
            public void onSuccess(CTW3Device ctw3Device) {
                callback.onSuccess(ctw3Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(CTW3Service.class)
                .ctw3Signup(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup for W5 through W5Service.w5Signup, relaying the W5Device.
     */
    public void w5Signup(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<W5Device> callback) {
        TordaviaErrorHandleSubscriber<W5Device> subscriber = new TordaviaErrorHandleSubscriber<W5Device>(mErrorHandler) {
            @Override
            public void onSuccess(W5Device w5Device) {
                callback.onSuccess(w5Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(W5Service.class)
                .w5Signup(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup for P3 through P3Service.p3Signup, returning a P3Device.
     */
    public void p3Signup(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<P3Device> callback) {
        TordaviaErrorHandleSubscriber<P3Device> subscriber = new TordaviaErrorHandleSubscriber<P3Device>(mErrorHandler) {
            @Override
            public void onSuccess(P3Device p3Device) {
                callback.onSuccess(p3Device);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(P3Service.class)
                .p3Signup(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup for AQ through BleDeviceService.aqSignup, returning an AqDevice, with the lifecycle
     * transformer composed before observeOn.
     */
    public void aqSignup(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<AqDevice> callback) {
        TordaviaErrorHandleSubscriber<AqDevice> subscriber = new TordaviaErrorHandleSubscriber<AqDevice>(mErrorHandler) {
            @Override
            public void onSuccess(AqDevice aqDevice) {
                callback.onSuccess(aqDevice);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .aqSignup(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup for R2 through R2Service.r2Signup, relaying the R2Device.
     */
    public void r2Signup(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<R2Device> callback) {
        TordaviaErrorHandleSubscriber<R2Device> subscriber = new TordaviaErrorHandleSubscriber<R2Device>(mErrorHandler) {
			@Override
			public void onSuccess(R2Device r2Device) {
				callback.onSuccess(r2Device);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};

        repositoryManager.obtainRetrofitService(R2Service.class)
                .r2Signup(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Signup for HG through HgService.hgSignup, returning an HgDevice.
     */
    public void hgSignup(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<HgDevice> callback) {
        TordaviaErrorHandleSubscriber<HgDevice> subscriber = new TordaviaErrorHandleSubscriber<HgDevice>(mErrorHandler) {
			@Override
			public void onSuccess(HgDevice hgDevice) {
				callback.onSuccess(hgDevice);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};

        repositoryManager.obtainRetrofitService(HgService.class)
                .hgSignup(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads D4 device state through D4Service.getD4DeviceState and relays the D4DeviceStateRsp,
     * with the request bound to the arms activity.
     */
    public void getD4DeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D4DeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<D4DeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<D4DeviceStateRsp>(mErrorHandler) {
			@Override
			public void onSuccess(D4DeviceStateRsp rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};

        repositoryManager.obtainRetrofitService(D4Service.class)
                .getD4DeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads D4s state through D4sService.getD4sDeviceState, typed as D4sDeviceStateRsp.
     */
    public void getD4sDeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D4sDeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<D4sDeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<D4sDeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(D4sDeviceStateRsp rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(D4sService.class)
                .getD4sDeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads D4sh state through D4shService.getD4shDeviceState, typed as D4shDeviceStateRsp.
     */
    public void getD4shDeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D4shDeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<D4shDeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<D4shDeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(D4shDeviceStateRsp rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(D4shService.class)
                .getD4shDeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads W7h state through W7hService.getDeviceState, typed as W7hDeviceStateRsp, bound to the
     * arms activity.
     */
    public void getW7hDeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<W7hDeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<W7hDeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<W7hDeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(W7hDeviceStateRsp rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(W7hService.class)
                .getDeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads T7 state through T7Service.getT7DeviceState, typed as T7DeviceStateRsp.
     */
    public void getT7DeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<T7DeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<T7DeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<T7DeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(T7DeviceStateRsp rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(T7Service.class)
                .getT7DeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads T7Lite state through T7LiteService.getDeviceState. The reply uses T7DeviceStateRsp,
     * shared with the T7 call.
     */
    public void getT7LiteDeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<T7DeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<T7DeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<T7DeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(T7DeviceStateRsp rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(T7LiteService.class)
                .getDeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads T6 state through T6Service.getT6DeviceState, typed as T6DeviceStateRsp.
     */
    public void getT6DeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<T6DeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<T6DeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<T6DeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(T6DeviceStateRsp rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(T6Service.class)
                .getT6DeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads T5 state through T5Service.getT5DeviceState, parsed into T6DeviceStateRsp like the
     * other T5 calls that reuse T6 types.
     */
    public void getT5DeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<T6DeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<T6DeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<T6DeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(T6DeviceStateRsp rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(T5Service.class)
                .getT5DeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads D4h state through D4hService.getD4hDeviceState, parsed into D4shDeviceStateRsp in line
     * with the other D4h calls.
     */
    public void getD4hDeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D4shDeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<D4shDeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<D4shDeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(D4shDeviceStateRsp rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(D4hService.class)
                .getD4hDeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads D3 state through the shared BleDeviceService.getD3DeviceState, typed as
     * D3DeviceStateRsp.
     */
    public void getD3DeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D3DeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<D3DeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<D3DeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(D3DeviceStateRsp rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .getD3DeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads T4 state through T4Service.getDeviceState, typed as T4DeviceStateRsp and bound to the
     * arms activity.
     */
    public void getT4DeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<T4DeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<T4DeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<T4DeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(T4DeviceStateRsp rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(T4Service.class)
                .getDeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads AQH1 state through Aqh1Service.getDeviceState, typed as Aqh1DeviceStateRsp.
     */
    public void getAqh1DeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<Aqh1DeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<Aqh1DeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<Aqh1DeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(Aqh1DeviceStateRsp rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(Aqh1Service.class)
                .getDeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads T3 state through the generic BleDeviceService.getDeviceState, typed as
     * T3DeviceStateRsp, which follows the same pattern as t3Link and signupT3Status.
     */
    public void getT3DeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<T3DeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<T3DeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<T3DeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(T3DeviceStateRsp rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .getDeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads K2 state through BleDeviceService.getK2DeviceState, typed as K2DeviceStateRsp.
     */
    public void getK2DeviceState(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<K2DeviceStateRsp> callback) {
        TordaviaErrorHandleSubscriber<K2DeviceStateRsp> subscriber = new TordaviaErrorHandleSubscriber<K2DeviceStateRsp>(mErrorHandler) {
            @Override
            public void onSuccess(K2DeviceStateRsp rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .getK2DeviceState(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a P3 log through P3Service.saveLog and relays the String reply. The chain composes the
     * lifecycle transformer before observeOn.
     */
    public void p3SaveLog(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};

        repositoryManager.obtainRetrofitService(P3Service.class)
                .saveLog(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a W5 log through W5Service.saveLog, with the request bound to the arms activity.
     */
    public void w5SaveLog(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(W5Service.class)
                .saveLog(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a CTW3 log through CTW3Service.saveLog and relays the String reply.
     */
    public void ctw3SaveLog(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(CTW3Service.class)
                .saveLog(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a K3 log through K3Service.saveLog, bound to the activity's lifecycle.
     */
    public void k3SaveLog(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(K3Service.class)
                .saveLog(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends an R2 log through R2Service.saveLog and relays the String reply.
     */
    public void r2SaveLog(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
			@Override
			public void onSuccess(String rsp) {
				callback.onSuccess(rsp);
			}

			@Override
			public void _onError(ErrorInfor errorInfor) {
				callback.onFailure(errorInfor);
			}
		};

        repositoryManager.obtainRetrofitService(R2Service.class)
                .saveLog(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends an HG log through HgService.saveLog, with the lifecycle transformer composed before
     * observeOn.
     */
    public void hgSaveLog(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(HgService.class)
                .saveLog(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a W5 update through W5Service.update and relays the String reply, with the request
     * bound to the arms activity.
     */
    public void w5Update(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(W5Service.class)
                .update(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a K3 update through K3Service.update, bound to the activity's lifecycle.
     */
    public void k3Update(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(K3Service.class)
                .update(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a P3 update through P3Service.update and relays the String reply.
     */
    public void p3Update(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(P3Service.class)
                .update(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Static, unlike the W5, K3 and P3 update methods above, so it can be called without
     * getInstance. The body reads only repositoryManager and mErrorHandler, sends an R2 update
     * through R2Service.update, and binds the request to the arms activity.
     */
    public static void r2Update(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(R2Service.class)
                .update(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Static CTW3 update through CTW3Service.update. Like r2Update, it needs no repository
     * instance, and the request is bound to the activity's lifecycle.
     */
    public static void ctw3Update(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(CTW3Service.class)
                .update(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Static HG update through HgService.update, relaying the String reply, with the lifecycle
     * transformer composed before observeOn.
     */
    public static void hgUpdate(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(HgService.class)
                .update(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uploads P3 data through P3Service.uploadData and relays a list of integers. This is the one
     * call here that writes debug log lines on request start, on success and on failure through
     * TordaviaLog.
     */
    public void p3UpLoadData(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<List<Integer>> callback) {
        TordaviaErrorHandleSubscriber<List<Integer>> subscriber = new TordaviaErrorHandleSubscriber<List<Integer>>(mErrorHandler) {
            @Override
            public void onSuccess(List<Integer>rsp) {
                // Logged on the main thread after observeOn, just before the callback runs, so the
                // log order matches delivery order.
                TordaviaLog.d("p3UpLoadData onSuccess");
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                // Includes the converted error message, so the log shows the ErrorInfor text the
                // callback is about to receive.
                TordaviaLog.d("p3UpLoadData errorInfor " + errorInfor.getMsg());
                callback.onFailure(errorInfor);
            }
        };
        // Logged before subscribe, on the caller's thread, so it marks the request being started,
        // not sent.
        TordaviaLog.d("p3UpLoadData");
        repositoryManager.obtainRetrofitService(P3Service.class)
                .uploadData(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends an AQR log through AqrService.saveLog, with the request bound to the arms activity.
     */
    public void aqrSaveLog(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(AqrService.class)
                .saveLog(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Arms-activity overload of w5DeviceDetail, calling the same W5Service.deviceDetail endpoint.
     * It has no addDisposable and no lifecycle transformer, so nothing here ties the W5Record to
     * the activity.
     */
    public void w5DeviceDetail(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<W5Record> callback) {
        TordaviaErrorHandleSubscriber<W5Record> subscriber = new TordaviaErrorHandleSubscriber<W5Record>(mErrorHandler) {
            @Override
            public void onSuccess(W5Record record) {
                callback.onSuccess(record);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(W5Service.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Looks up a K3 serial through K3Service.k3findSn and relays the SnResult, with the chain
     * bound to the arms activity.
     */
    public void k3FindSn(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<SnResult> callback) {
        TordaviaErrorHandleSubscriber<SnResult> subscriber = new TordaviaErrorHandleSubscriber<SnResult>(mErrorHandler) {
            @Override
            public void onSuccess(SnResult rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(K3Service.class)
                .k3findSn(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Looks up an AQ serial through BleDeviceService.findSn. The SnResult type from the k3 package
     * is shared by all the findSn calls here.
     */
    public void aqFindSn(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<SnResult> callback) {
        TordaviaErrorHandleSubscriber<SnResult> subscriber = new TordaviaErrorHandleSubscriber<SnResult>(mErrorHandler) {
            @Override
            public void onSuccess(SnResult rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .findSn(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Looks up an AQR serial through AqrService.findSn, returning the shared SnResult.
     */
    public void aqrFindSn(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<SnResult> callback) {
        TordaviaErrorHandleSubscriber<SnResult> subscriber = new TordaviaErrorHandleSubscriber<SnResult>(mErrorHandler) {
            @Override
            public void onSuccess(SnResult rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(AqrService.class)
                .findSn(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Looks up a P3 serial through P3Service.findSn, bound to the activity's lifecycle.
     */
    public void p3FindSn(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<SnResult> callback) {
        TordaviaErrorHandleSubscriber<SnResult> subscriber = new TordaviaErrorHandleSubscriber<SnResult>(mErrorHandler) {
            @Override
            public void onSuccess(SnResult rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(P3Service.class)
                .findSn(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Looks up an HG serial through HgService.findSn, relaying the SnResult.
     */
    public void hgFindSn(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<SnResult> callback) {
        TordaviaErrorHandleSubscriber<SnResult> subscriber = new TordaviaErrorHandleSubscriber<SnResult>(mErrorHandler) {
            @Override
            public void onSuccess(SnResult rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(HgService.class)
                .findSn(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Looks up an R2 serial through R2Service.findSn, returning SnResult.
     */
    public void r2FindSn(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<SnResult> callback) {
        TordaviaErrorHandleSubscriber<SnResult> subscriber = new TordaviaErrorHandleSubscriber<SnResult>(mErrorHandler) {
            @Override
            public void onSuccess(SnResult rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(R2Service.class)
                .findSn(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Looks up a W5 serial through W5Service.findSn, with the lifecycle transformer composed
     * before observeOn.
     */
    public void w5FindSn(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<SnResult> callback) {
        TordaviaErrorHandleSubscriber<SnResult> subscriber = new TordaviaErrorHandleSubscriber<SnResult>(mErrorHandler) {
            @Override
            public void onSuccess(SnResult rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(W5Service.class)
                .findSn(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Legality check for T3 through BleDeviceService.verifyLegalityT3. The String reply is handed
     * to the callback under the name code, and this code attaches no meaning to its value.
     */
    public void verifyLegalityT3(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String code) {
                callback.onSuccess(code);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .verifyLegalityT3(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Legality check for T4 through T4Service.verifyLegalityT4, relaying the String reply.
     */
    public void verifyLegalityT4(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String code) {
                callback.onSuccess(code);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(T4Service.class)
                .verifyLegalityT4(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Legality check for D2 through D2Service.verifyLegalityD2, bound to the arms activity.
     */
    public void verifyLegalityD2(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String code) {
                callback.onSuccess(code);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(D2Service.class)
                .verifyLegalityD2(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Legality check for D3 through BleDeviceService.verifyLegalityD3, relaying the String reply.
     */
    public void verifyLegalityD3(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String code) {
                callback.onSuccess(code);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .verifyLegalityD3(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Legality check for D4 through D4Service.verifyLegalityD4.
     */
    public void verifyLegalityD4(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String code) {
                callback.onSuccess(code);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(D4Service.class)
                .verifyLegalityD4(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Legality check for D4s through D4sService.verifyLegalityD4S, bound to the activity's
     * lifecycle.
     */
    public void verifyLegalityD4S(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String code) {
                callback.onSuccess(code);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(D4sService.class)
                .verifyLegalityD4S(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Legality check for AQH1 through Aqh1Service.verifyLegalityAQH1.
     */
    public void verifyLegalityAQH1(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String code) {
                callback.onSuccess(code);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(Aqh1Service.class)
                .verifyLegalityAQH1(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Legality check for D4sh through D4shService.verifyLegalityD4SH.
     */
    public void verifyLegalityD4SH(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String code) {
                callback.onSuccess(code);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(D4shService.class)
                .verifyLegalityD4SH(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Legality check for D4h through D4hService.verifyLegalityD4H, relaying the String reply.
     */
    public void verifyLegalityD4H(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String code) {
                callback.onSuccess(code);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };

        repositoryManager.obtainRetrofitService(D4hService.class)
                .verifyLegalityD4H(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads a D4shRecord from D4shService.d4shDeviceDetail. This arms overload composes no
     * lifecycle transformer, so nothing in the chain ties the reply to the activity.
     */
    public void d4shDeviceDetail(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<D4shRecord> callback) {
        TordaviaErrorHandleSubscriber<D4shRecord> subscriber = new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {
            @Override
            public void onSuccess(D4shRecord d4shRecord) {
                callback.onSuccess(d4shRecord);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4shService.class)
                .d4shDeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads D4h detail from D4hService.d4hDeviceDetail, parsed into D4shRecord. Like
     * d4shDeviceDetail, it applies no lifecycle binding.
     */
    public void d4hDeviceDetail(com.jess.arms.base.BaseActivity activity,
                                Map<String, String> map, TordaviaCallback<D4shRecord> callback) {
        TordaviaErrorHandleSubscriber<D4shRecord> subscriber = new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {
            @Override
            public void onSuccess(D4shRecord d4shRecord) {
                callback.onSuccess(d4shRecord);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(D4hService.class)
                .d4hDeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the avatar change through UserService.updateAvatar. Although it takes the app
     * BaseActivity, this body calls no addDisposable, so, unlike the other app-BaseActivity calls,
     * the subscriber is not registered with the activity.
     */
    public void updateAvatar(BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String aqh1Record) {
                callback.onSuccess(aqh1Record);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(UserService.class)
                .updateAvatar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uploads a log through UserService.uploadLog and relays the String reply. The chain has no
     * lifecycle step, so the arms activity does not bound the request.
     */
    public void uploadLog(com.jess.arms.base.BaseActivity activity, Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String mode) {
                callback.onSuccess(mode);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(UserService.class)
                .uploadLog(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes a Context rather than an activity and publishes the post through UserService.postPost,
     * relaying the created PostItem. Nothing here ties the request to that Context.
     */
    public void uploadPost(android.content.Context activity, Map<String, String> map, TordaviaCallback<PostItem> callback) {
        TordaviaErrorHandleSubscriber<PostItem> subscriber = new TordaviaErrorHandleSubscriber<PostItem>(mErrorHandler) {
            @Override
            public void onSuccess(PostItem mode) {
                callback.onSuccess(mode);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(UserService.class)
                .postPost(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Has no activity parameter at all. It updates pet properties through
     * PetService.updatePetProps and relays the returned Pet, so the request lives until it
     * completes or fails.
     */
    public void updatePetProps(Map<String, String> map, TordaviaCallback<Pet> callback) {
        TordaviaErrorHandleSubscriber<Pet> subscriber = new TordaviaErrorHandleSubscriber<Pet>(mErrorHandler) {
            @Override
            public void onSuccess(Pet pet) {
                callback.onSuccess(pet);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(PetService.class)
                .updatePetProps(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a comment through UserService.sendCommentDetail and relays the Comment the server
     * returns, with no activity involved.
     */
    public void sendCommentDetail(Map<String, String> map, TordaviaCallback<Comment> callback) {
        TordaviaErrorHandleSubscriber<Comment> subscriber = new TordaviaErrorHandleSubscriber<Comment>(mErrorHandler) {
            @Override
            public void onSuccess(Comment comment) {
                callback.onSuccess(comment);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(UserService.class)
                .sendCommentDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Saves private food data through PetService.savePrivateFood and relays the String reply.
     */
    public void savePrivateFood(Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(PetService.class)
                .savePrivateFood(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Registers a pet through PetService.petSignUp. The callback receives the resulting Pet, not
     * just a status.
     */
    public void petSignUp(Map<String, String> map, TordaviaCallback<Pet> callback) {
        TordaviaErrorHandleSubscriber<Pet> subscriber = new TordaviaErrorHandleSubscriber<Pet>(mErrorHandler) {
            @Override
            public void onSuccess(Pet s) {
                callback.onSuccess(s);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(PetService.class)
                .petSignUp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Saves go data through BleDeviceService.saveGoData. The reply is a String array passed to the
     * callback as the same array object, with no copy made here.
     */
    public void saveGoData(Map<String, String> map, TordaviaCallback<String[]> callback) {
        TordaviaErrorHandleSubscriber<String[]> subscriber = new TordaviaErrorHandleSubscriber<String[]>(mErrorHandler) {
            @Override
            public void onSuccess(String[] s) {
                callback.onSuccess(s);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .saveGoData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uploads a go walk through BleDeviceService.uploadGoWalk and relays the String reply.
     */
    public void uploadGoWalk(Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .uploadGoWalk(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Updates the mate cover through BleDeviceService.updateMateCover, with no activity tying its
     * lifetime.
     */
    public void updateMateCover(Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(BleDeviceService.class)
                .updateMateCover(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads a CTW3Record through CTW3Service.deviceDetail. This is the CTW3 detail call, and it
     * takes no activity, so nothing bounds the request.
     */
    public void ctw3Detail(Map<String, String> map, TordaviaCallback<CTW3Record> callback) {
        TordaviaErrorHandleSubscriber<CTW3Record> subscriber = new TordaviaErrorHandleSubscriber<CTW3Record>(
                mErrorHandler) {
            @Override
            public void onSuccess(CTW3Record record) {
                callback.onSuccess(record);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager
                .obtainRetrofitService(CTW3Service.class)
                .deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Requests a shop URL through MallService.getShopifyUrlWithLogin and relays the ShopifyUrl.
     * The success path also writes the object's string form to Logcat at debug level before the
     * callback runs.
     */
    public void getShopifyUrlWithLogin(Map<String, String> map, TordaviaCallback<ShopifyUrl> callback) {
        TordaviaErrorHandleSubscriber<ShopifyUrl> subscriber = new TordaviaErrorHandleSubscriber<ShopifyUrl>(mErrorHandler) {
            @Override
            public void onSuccess(ShopifyUrl shopifyUrl) {
                // Uses android.util.Log directly with its own tag rather than TordaviaLog, so this
                // line follows the platform's logging and not whatever filtering TordaviaLog
                // applies.
                Log.d("tordavia123", "onSuccess: " + shopifyUrl);
                callback.onSuccess(shopifyUrl);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(MallService.class)
                .getShopifyUrlWithLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Calls CommonService.disableJudge with the map and relays the String reply.
     */
    public void disableJudge(Map<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> subscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(CommonService.class)
                .disableJudge(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Creates a medical conversion through CommonService.medicalConversionCreate. The callback
     * receives a MedicalConversionCreateMode.
     */
    public void medicalConversionCreate(Map<String, String> map, TordaviaCallback<MedicalConversionCreateMode> callback) {
        TordaviaErrorHandleSubscriber<MedicalConversionCreateMode> subscriber = new TordaviaErrorHandleSubscriber<MedicalConversionCreateMode>(mErrorHandler) {
            @Override
            public void onSuccess(MedicalConversionCreateMode medicalConversionCreateMode) {
                callback.onSuccess(medicalConversionCreateMode);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(CommonService.class)
                .medicalConversionCreate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Lists medical conversions through CommonService.medicalConversionList, relaying the
     * MedicalConversionList.
     */
    public void medicalConversionList(Map<String, String> map, TordaviaCallback<MedicalConversionList> callback) {
        TordaviaErrorHandleSubscriber<MedicalConversionList> subscriber = new TordaviaErrorHandleSubscriber<MedicalConversionList>(mErrorHandler) {
            @Override
            public void onSuccess(MedicalConversionList s) {
                callback.onSuccess(s);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(CommonService.class)
                .medicalConversionList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Records acceptance through CommonService.medicalPrivacyAccept. The reply is typed as Object,
     * so the callback gets whatever was parsed, with no structure assumed here.
     */
    public void medicalPrivacyAccept(Map<String, String> map, TordaviaCallback<Object> callback) {
        TordaviaErrorHandleSubscriber<Object> subscriber = new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
            @Override
            public void onSuccess(Object s) {
                callback.onSuccess(s);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(CommonService.class)
                .medicalPrivacyAccept(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a control command through W7hService.controlW7hDevice with a HashMap. It takes a plain
     * Activity, so no addDisposable is available and the request is tied to nothing.
     */
    public void controlW7hDevice(Activity activity, HashMap<String, String> map, TordaviaCallback<String> callback) {
        TordaviaErrorHandleSubscriber<String> errorHandleSubscriber = new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                callback.onSuccess(rsp);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(W7hService.class)
                .controlW7hDevice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorHandleSubscriber);
    }

    /**
     * Takes no map or activity. It asks UserService.getIOTDeviceInfo2 for the IoT summary and
     * relays the NewIotInfo.
     */
    public void getNewIotInfo(TordaviaCallback<NewIotInfo> callback) {
        TordaviaErrorHandleSubscriber<NewIotInfo> subscriber = new TordaviaErrorHandleSubscriber<NewIotInfo>(mErrorHandler) {
            @Override
            public void onSuccess(NewIotInfo s) {
                callback.onSuccess(s);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                callback.onFailure(errorInfor);
            }
        };
        repositoryManager.obtainRetrofitService(UserService.class)
                .getIOTDeviceInfo2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
