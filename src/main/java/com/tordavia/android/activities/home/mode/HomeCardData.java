package com.tordavia.android.activities.home.mode;

import java.util.List;

/**
 * Cards above the home device list (discovery/homeCard, discovery/todoCard): the to-do groups
 * (family and device invitations, device alerts, reminders) and the latest pet and device log
 * entries.
 */
public class HomeCardData {

    public List<ToDoCardsBean> toDoCards;
    public List<PetCardsBean> petCards;
    public List<PetCardsBean> deviceCards;

    public List<ToDoCardsBean> getToDoCards() {
        return toDoCards;
    }

    public void setToDoCards(List<ToDoCardsBean> toDoCards) {
        this.toDoCards = toDoCards;
    }

    public List<PetCardsBean> getPetCards() {
        return petCards;
    }

    public void setPetCards(List<PetCardsBean> petCards) {
        this.petCards = petCards;
    }

    public List<PetCardsBean> getDeviceCards() {
        return deviceCards;
    }

    public void setDeviceCards(List<PetCardsBean> deviceCards) {
        this.deviceCards = deviceCards;
    }

    /**
     * A log entry; contentAsString is the JSON of a ContentAsString, timestamp is in seconds.
     */
    public static class PetCardsBean {
        public String contentAsString;
        public long timestamp;

        public String getContentAsString() {
            return contentAsString;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /**
     * One group of to-do items; type is "group" (family), "device" or "remind".
     */
    public static class ToDoCardsBean {
        public long id;
        public String name;
        public String type;
        public List<ToDoListBean> toDoList;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public List<ToDoListBean> getToDoList() {
            return toDoList;
        }

        /**
         * One to-do item. A reminder has a remind id, a repeat rule (D, W, M or Y followed by the
         * values) and an ISO 8601 date; an invitation has the inviting user's name; a device alert
         * has an error type (e.g. "deodorant", "desiccant", "warning").
         */
        public static class ToDoListBean {
            public long id;
            public String name;
            public String desc;
            public String time;
            public String date;
            public String repeat;
            public String remindId;
            public String userName;
            public String errType;
            public int detailType;
            public boolean today;
            public boolean expire;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public String getTime() {
                return time;
            }

            public String getDate() {
                return date;
            }

            public String getRepeat() {
                return repeat;
            }

            public String getRemindId() {
                return remindId;
            }

            public String getUserName() {
                return userName;
            }

            public String getErrType() {
                return errType;
            }

            public int getDetailType() {
                return detailType;
            }

            public boolean isToday() {
                return today;
            }

            public boolean isExpire() {
                return expire;
            }
        }
    }
}
