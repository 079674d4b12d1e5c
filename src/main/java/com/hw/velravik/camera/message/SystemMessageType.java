package com.hw.velravik.camera.message;

/**
 * Kinds of share system message, seen from this user.
 */
public enum SystemMessageType {
    /** someone offers a device to me */
    OTHER_SHARE_DEVICE_TO_ME,
    /** the owner stopped sharing a device with me */
    OTHER_CANCEL_SHARE_TO_ME,
    /** someone accepted my share */
    OTHER_ACCEPT_MY_SHARE,
    /** someone refused my share */
    OTHER_REJECT_MY_SHARE,
    /** someone accepted my share and later removed it; also permission changes and deletions */
    OTHER_ACCEPT_THEN_CANCEL
}
