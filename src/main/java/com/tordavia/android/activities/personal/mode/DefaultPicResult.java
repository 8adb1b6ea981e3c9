/*
 * Response body for the default avatars. On top of BaseRsp's fields it carries a list of beans,
 * each holding one picture URL, which HeadAdapter reads with getUrl.
 */
package com.tordavia.android.activities.personal.mode;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

import java.io.Serializable;
import java.util.List;

/**
 * The default avatars a user can pick (user/default_pic).
 */
public class DefaultPicResult extends BaseRsp {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
