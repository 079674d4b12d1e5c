/*
 * Three IR night modes, each paired with an int code: OFF is 1, ON is 2 and AUTO is 3. intVal and
 * getIRNightMode convert between a mode and its code.
 */
package com.hw.velravik.camera.devsetting.screen.model;

public enum IRNightMode {
        OFF(1), ON(2), AUTO(3);
        private final int num;

        IRNightMode(int n) {
            this.num = n;
        }

        public int intVal() {
            return this.num;
        }
        public static IRNightMode getIRNightMode(int state) {
        if (state == IRNightMode.ON.num) {
            return IRNightMode.ON;
        }
        if (state == IRNightMode.OFF.num) {
            return IRNightMode.OFF;
        }
        if (state == IRNightMode.AUTO.num) {
            return IRNightMode.AUTO;
        }
            // Any other code, such as 0 or 4, gives null, so callers must handle null.
            return null;
        }

}
