package com.tordavia.android.activities.device.mode;

import java.io.Serializable;
import java.util.List;

/**
 * The AI co-creation campaign offered for a device: whether the user keeps uploads private, and
 * the campaign itself (title, period, rule page, award, tasks, award state).
 */
public class AiInfo implements Serializable {
    public int privacy;
    public ActInfo info;

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public ActInfo getInfo() {
        return info;
    }

    public void setInfo(ActInfo info) {
        this.info = info;
    }

    public static class ActInfo implements Serializable {
        public int id;
        public String title;
        public String description;
        /** Address of the rule page. */
        public String rule;
        public long startTime;
        public long endTime;
        /** Award state: 1 and 2 as the server sends them (to receive, received). */
        public int receive;
        public AwardInfo award;
        public List<AiTaskInfo> taskList;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getRule() {
            return rule;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getReceive() {
            return receive;
        }

        public AwardInfo getAward() {
            return award;
        }

        public List<AiTaskInfo> getTaskList() {
            return taskList;
        }
    }
}
