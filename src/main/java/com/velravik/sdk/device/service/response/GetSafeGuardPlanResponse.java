/*
 * Response describing arming settings: an on/off status, one SafeGuardItem of detection levels,
 * and an array of SafeGuardPlan schedules with a separate count. Statuses are stored as 0/1 ints
 * and exposed as booleans, and any non-zero value reads as open. SafeGuardPlan keeps its weekday
 * switches as an int array and converts them to and from a boolean array. Its constructor sets the
 * day count from the given array before setPlanExistOfDays checks that the array holds exactly 7
 * entries.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

public class GetSafeGuardPlanResponse extends BaseCmdResponse {
    /**
     * 布防开关状态
     */
    private int status;
    /**
     * 布防项
     */
    private SafeGuardItem item;
    /**
     * 布防计划
     */
    private SafeGuardPlan[] plans;
    /**
     * Kept separately from plans, since setPlans does not update it, so setPlanQuantity is needed
     * to match plans.length.
     */
    private int plan_counts;

    /**
     * Any non-zero status reads as open, so 2 returns true, while setOpenStatus only ever writes 1
     * or 0.
     */
    public boolean getOpenStatus() {
        return status == 0 ? false : true;
    }

    public void setOpenStatus(boolean openStatus) {
        this.status = openStatus ? 1 : 0;
    }

    public SafeGuardItem getItem() {
        return item;
    }

    public void setItem(SafeGuardItem item) {
        this.item = item;
    }

    public SafeGuardPlan[] getPlans() {
        return plans;
    }

    public void setPlans(SafeGuardPlan[] plans) {
        this.plans = plans;
    }

    public int getPlanQuantity() {
        return plan_counts;
    }

    public void setPlanQuantity(int quantity) {
        this.plan_counts = quantity;
    }

    @Override
    public String toString() {
        return "GetSafeGuardPlanResponse{" +
                "status=" + status +
                ", item=" + item +
                ", plans=" + Arrays.toString(plans) +
                ", plan_counts=" + plan_counts +
                '}';
    }

    /**
     * Arming detection levels, one int per detection type, meant to hold the CLOSED to HIGH
     * constants. Only the motion and sound levels have accessors; the other five fields are read
     * only by toString.
     */
    public static class SafeGuardItem {
        public static final int CLOSED = 0;
        public static final int LOW = 1;
        public static final int MEDIUM = 2;
        public static final int HIGH = 3;

        private int motion_det;
        private int opensound_det;
        private int openi2o_det;
        private int smoke_det;
        private int shadow_det;
        private int other_det;
        private int pir_det;

        public SafeGuardItem() {
        }

        /**
         * Sets only the motion and sound levels, so the other five detection fields stay 0.
         */
        public SafeGuardItem(int motionDetectionLevel, int soundDetectionLevel) {
            motion_det = motionDetectionLevel;
            opensound_det = soundDetectionLevel;
        }

        /**
         * 获取移动侦测级别
         *
         * @return {@link #CLOSED}, {@link #LOW}, {@link #MEDIUM}, {@link #HIGH}
         */
        public int getMotionDetectionLevel() {
            return motion_det;
        }

        /**
         * Stores the level as given; values outside CLOSED to HIGH are not rejected, and the same
         * holds for setSoundDetectionLevel.
         */
        public void setMotionDetectionLevel(int level) {
            this.motion_det = level;
        }

        /**
         * 获取声音侦测级别
         *
         * @return {@link #CLOSED}, {@link #LOW}, {@link #MEDIUM}, {@link #HIGH}
         */
        public int getSoundDetectionLevel() {
            return opensound_det;
        }

        public void setSoundDetectionLevel(int level) {
            this.opensound_det = level;
        }

        @Override
        public String toString() {
            return "SafeGuardItem{" +
                    "motion_det=" + motion_det +
                    ", opensound_det=" + opensound_det +
                    ", openi2o_det=" + openi2o_det +
                    ", smoke_det=" + smoke_det +
                    ", shadow_det=" + shadow_det +
                    ", other_det=" + other_det +
                    ", pir_det=" + pir_det +
                    '}';
        }
    }

    /**
     * One arming schedule: a plan number, an on/off status, per-weekday switches, and start and
     * keep times held as strings.
     */
    public static class SafeGuardPlan {
        /**
         * 布防计划编号
         */
        private int plan_no;
        /**
         * 布防计划开关
         */
        private int status;
        /**
         * 布防星期几
         */
        private int weekday_count;
        /**
         * Holds 1 or 0 for each of 7 days when filled by setPlanExistOfDays, and its length is not
         * tied to weekday_count.
         */
        private int[] weekday;
        /**
         * 布防启动时间
         */
        private String start_time;
        /**
         * 布防持续时间
         */
        private String keep_time;

        public SafeGuardPlan() {
        }

        /**
         * 设置SDK用的布防计划
         *
         * @param newPlanNo         计划编号
         * @param newStatus         布防计划开关
         * @param newPlanDetails    元素个数必须为7的布尔数组
         * @param newStartTime      布防启动时间
         * @param newContinueLength 布防启动持续时长
         */
        public SafeGuardPlan(int newPlanNo, boolean newStatus, boolean[] newPlanDetails, String newStartTime,
                             String newContinueLength) {
            setPlanNo(newPlanNo);
            setOpenStatus(newStatus);
            // The day count is recorded before setPlanExistOfDays validates the array, so a
            // 6-element array sets weekday_count to 6 and then throws IllegalArgumentException. A
            // null array throws a NullPointerException here.
            setDays(newPlanDetails.length);
            setPlanExistOfDays(newPlanDetails);
            setStartTime(newStartTime);
            setKeepTime(newContinueLength);
        }

        /**
         * 获取布防计划编号
         *
         * @return 布防计划编号
         */
        public int getPlanNo() {
            return plan_no;
        }

        public void setPlanNo(int no) {
            this.plan_no = no;
        }

        public boolean getOpenStatus() {
            return status == 0 ? false : true;
        }

        public void setOpenStatus(boolean openStatus) {
            this.status = openStatus ? 1 : 0;
        }

        /**
         * 获取开启布防的天数
         *
         * @return 开启布防的天数
         */
        public int getDays() {
            return weekday_count;
        }

        public void setDays(int days) {
            this.weekday_count = days;
        }

        /**
         * Builds a fresh array of weekday_count entries, each true when the stored int is
         * non-zero. For example, weekday {1,0,0,0,0,0,1} with a count of 7 gives true for the
         * first and last day. weekday must be set and hold at least weekday_count entries.
         */
        public boolean[] getPlanExistOfDays() {
            boolean[] planDetails = new boolean[this.weekday_count];
            for (int i = 0; i < this.weekday_count; i++) {
                planDetails[i] = (weekday[i] == 0 ? false : true);
            }
            return planDetails;
        }

        /**
         * Accepts exactly 7 flags and otherwise throws IllegalArgumentException naming the length.
         * Each flag is stored as 1 or 0 in a new array, so later edits to the argument do not
         * change this plan. weekday_count is left unchanged.
         */
        public void setPlanExistOfDays(boolean[] planExistOfDays) {
            if (planExistOfDays.length != 7) {
                throw new IllegalArgumentException("exists.length:" + planExistOfDays.length);
            }
            int[] weekdayIntArray = new int[7];
            for (int i = 0; i < 7; i++) {
                weekdayIntArray[i] = planExistOfDays[i] ? 1 : 0;
            }
            this.weekday = weekdayIntArray;
        }

        /**
         * 获取启动时间
         *
         * @return 布防计划启动时间
         */
        public String getStartTime() {
            return start_time;
        }

        public void setStartTime(String start) {
            this.start_time = start;
        }

        /**
         * Returns the duration string as stored, since setKeepTime applies no format check.
         */
        public String getKeepTime() {
            return keep_time;
        }

        public void setKeepTime(String lasts) {
            this.keep_time = lasts;
        }

        @Override
        public String toString() {
            return "SafeGuardPlan{" +
                    "plan_no=" + plan_no +
                    ", status=" + status +
                    ", weekday_count=" + weekday_count +
                    ", weekday=" + Arrays.toString(weekday) +
                    ", start_time='" + start_time + '\'' +
                    ", keep_time='" + keep_time + '\'' +
                    '}';
        }
    }
}
