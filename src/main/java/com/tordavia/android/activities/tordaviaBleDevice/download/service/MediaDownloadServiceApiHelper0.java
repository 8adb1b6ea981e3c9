/*
 * Declares an empty final class with no fields, methods or explicit constructors.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.service;

public final class MediaDownloadServiceApiHelper0 {

}
