/*
 * Maps the numeric flags 0 and 1 to NOT_COLLECT and COLLECT. getCollectionType returns null for
 * any other number, such as 2 or -1, so callers must check the result.
 */
package com.velravik.sdk.platform.constant.device;

public enum CollectionType {
    NOT_COLLECT(0), COLLECT(1);
    private int num;

    CollectionType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static CollectionType getCollectionType(int num) {
        if (CollectionType.NOT_COLLECT.num == num) {
            return NOT_COLLECT;
        } else if (CollectionType.COLLECT.num == num) {
            return COLLECT;
        } else {
            return null;
        }
    }

}
