package com.tordavia.android.activities.statistics.mode;

/**
 * A writing card of a statistics screen: title, subtitle, text and picture (url), with a link
 * opened from the card. The screens read getLink().getUrl() without a null check.
 */
public class FeedCopyWritingResult {

    public String title;
    public String subTitle;
    public String copyWriting;
    public String url;
    public LinkBean link;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Never null: a card without a link gets an empty one.
     */
    public LinkBean getLink() {
        if (link == null) {
            link = new LinkBean();
        }
        return link;
    }

    public static class LinkBean {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
