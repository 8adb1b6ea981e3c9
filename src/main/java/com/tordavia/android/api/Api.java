/*
 * Declares two shared string constants: the base address for API requests and a model label.
 */
package com.tordavia.android.api;

public interface Api {
    String APP_DOMAIN = "https://api.company.example/6/";

    String MODEL = "PRD";

}
