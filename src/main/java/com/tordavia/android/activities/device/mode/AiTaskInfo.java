package com.tordavia.android.activities.device.mode;

import java.io.Serializable;
import java.util.List;

/**
 * One task of an AI co-creation campaign: what to upload (title, example), its kind (property),
 * the options to tag the upload with, and the state of the user's upload for it.
 */
public class AiTaskInfo implements Serializable {
    public int id;
    public String title;
    public String example;
    public int property;
    public Integer status;
    public List<OptionInfo> option;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExample() {
        return example;
    }

    public int getProperty() {
        return property;
    }

    public Integer getStatus() {
        return status;
    }

    public List<OptionInfo> getOption() {
        return option;
    }
}
