package com.tordavia.android.activities.device.mode;

import java.io.Serializable;
import java.util.List;

/**
 * The review of one uploaded AI material: the task's example, the material, the options chosen,
 * the review state and, when rejected, why.
 */
public class CheckDetailInfo implements Serializable {
    public int id;
    public String example;
    public int exampleType;
    public MaterialInfo material;
    public List<OptionInfo> option;
    public Integer status;
    public String reason;
    public String remark;

    public int getId() {
        return id;
    }

    public String getExample() {
        return example;
    }

    public int getExampleType() {
        return exampleType;
    }

    public MaterialInfo getMaterial() {
        return material;
    }

    public List<OptionInfo> getOption() {
        return option;
    }

    public Integer getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }
}
