package com.tordavia.android.activities.tordaviaBleDevice.bind.presenter;

public class NearByDevicePresenter {

}
