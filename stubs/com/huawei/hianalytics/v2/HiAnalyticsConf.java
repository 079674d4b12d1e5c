// Stand-in for HiAnalytics' HiAnalyticsConf (com.huawei.hianalytics.v2), which is not served here.
package com.huawei.hianalytics.v2;

import android.content.Context;

/**
 * Configuration of the analytics collector.
 */
public class HiAnalyticsConf {
    public static class Builder {
        private String mSn;

        public Builder(Context context) {
        }

        /** Nothing is sent, so the collector's address is not kept. */
        public Builder setCollectURL(int type, String url) {
            return this;
        }

        public Builder setSN(String sn) {
            mSn = sn;
            return this;
        }

        /** Starts analytics with this configuration. */
        public void create() {
            HiAnalytics.configure(mSn);
        }

        /** Applies changes made since create. */
        public void refresh(boolean enabled) {
            HiAnalytics.configure(mSn);
        }
    }
}
