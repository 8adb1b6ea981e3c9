package com.tordavia.android.activities.tordaviaBleDevice.utils;

public class AiLinearLayout {

}
