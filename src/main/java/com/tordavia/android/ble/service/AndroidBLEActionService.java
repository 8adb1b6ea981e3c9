package com.tordavia.android.ble.service;

public class AndroidBLEActionService {

}
