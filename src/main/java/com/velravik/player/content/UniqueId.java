/*
 * Wraps one raw id object in a subclass for each kind of content. Equality, hashing and toString
 * put the id in a one-element array and use the Arrays deep methods, so ids holding int[] or
 * int[][] compare and hash by contents, not by array identity.
 */
package com.velravik.player.content;

import java.util.Arrays;

/**
 * Identifies what a player screen plays: a device, a set of channels, a cloud or SD record, or a
 * local file. getUniqueId() returns the raw id (String, int[] or int[][]).
 */
public abstract class UniqueId {
    private final Object mId;

    protected UniqueId(Object id) {
        mId = id;
    }

    public Object getUniqueId() {
        return mId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof makes a CloudId and an SdId with the same
        // string unequal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Example: two ChannelNumber ids built from separate new int[]{1, 2} arrays are equal.
        return Arrays.deepEquals(new Object[]{mId}, new Object[]{((UniqueId) o).mId});
    }

    @Override
    public int hashCode() {
        // Mixing in the class hash keeps ids of different kinds with the same raw value from
        // hashing alike in most cases, matching equals.
        return 31 * getClass().hashCode() + Arrays.deepHashCode(new Object[]{mId});
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Arrays.deepToString(new Object[]{mId}) + "}";
    }

    public static class DeviceId extends UniqueId {
        public DeviceId(String deviceId) {
            super(deviceId);
        }
    }

    public static class ChannelNumber extends UniqueId {
        public ChannelNumber(int[] channels) {
            super(channels);
        }
    }

    public static class MultiChannelNumber extends UniqueId {
        public MultiChannelNumber(int[][] channels) {
            super(channels);
        }
    }

    public static class CloudId extends UniqueId {
        public CloudId(String cloudRecordId) {
            super(cloudRecordId);
        }
    }

    public static class SdId extends UniqueId {
        public SdId(String sdRecordId) {
            super(sdRecordId);
        }
    }

    public static class LocalRecordId extends UniqueId {
        public LocalRecordId(String path) {
            super(path);
        }
    }
}
