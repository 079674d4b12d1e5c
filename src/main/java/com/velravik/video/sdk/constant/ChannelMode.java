/*
 * Enum with two values for channel layout: SINGLE and FOUR_SPLIT.
 */
package com.velravik.video.sdk.constant;

public enum ChannelMode {
    SINGLE,
    FOUR_SPLIT
}
