/*
 * Enum of three media kinds, IMAGE, RECORD and HYBIRD, holding no data.
 */
package com.velravik.localfile.constant;

public enum MediaType {
    IMAGE,
    RECORD,
    HYBIRD;

}
