/*
 * Response whose result holds a list of QiniuToken entries with a type string.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.QiniuToken;

import java.util.List;

public class QiniuOsstokenRsp extends BaseRsp{
    private QiniuOsstokenResult result;

    public QiniuOsstokenResult getResult() {
        return result;
    }

    public void setResult(QiniuOsstokenResult result) {
        this.result = result;
    }
    /**
     * data stays null when the response omits it, so callers should check it before iterating.
     */
    public class QiniuOsstokenResult{
        private List<QiniuToken> data;
        private String type;

        public List<QiniuToken> getData() {
            return data;
        }

        public void setData(List<QiniuToken> data) {
            this.data = data;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
