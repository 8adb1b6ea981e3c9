/*
 * Response whose result is a care flag with a URL string.
 */
package com.tordavia.android.api.http.apiResponse;

public class CareConfigRsp extends BaseRsp{

    private CareConfig result;

    public CareConfig getResult() {
        return result;
    }

    public void setResult(CareConfig result) {
        this.result = result;
    }

    /**
     * The care flag defaults to false and url stays null when the fields are absent.
     */
    public class CareConfig{
        private boolean care;
        private String url;

        public boolean isCare() {
            return care;
        }

        public void setCare(boolean care) {
            this.care = care;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
