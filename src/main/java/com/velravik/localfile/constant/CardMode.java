/*
 * Lists two modes, READ and EDIT, as an enum with no extra state.
 */
package com.velravik.localfile.constant;

public enum CardMode {
    READ,
    EDIT,
}
