/*
 * Plain bean for one conditional restriction. When the argument at argIndex takes enumValue, the
 * argument of relateCmd is limited as described by arg.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

/**
 * A restriction on a related command's argument that applies while the argument at argIndex has
 * enumValue.
 */
public class RelateCmdInfo {
    private SupportControlCmd relateCmd;
    /**
     * This is a position in an argument list, so it should be 0 or more and less than the size of
     * that list.
     */
    private int argIndex;
    /**
     * Stored as an int so it can be compared with the Integer entries of an EnumArgValue.
     */
    private int enumValue;
    /**
     * The replacement type and allowed values for the related command's argument while the
     * condition holds.
     */
    private Arg arg;

    public SupportControlCmd getRelateCmd() {
        return relateCmd;
    }

    public void setRelateCmd(SupportControlCmd relateCmd) {
        this.relateCmd = relateCmd;
    }

    public int getArgIndex() {
        return argIndex;
    }

    public void setArgIndex(int argIndex) {
        this.argIndex = argIndex;
    }

    public int getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(int enumValue) {
        this.enumValue = enumValue;
    }

    public Arg getArg() {
        return arg;
    }

    public void setArg(Arg arg) {
        this.arg = arg;
    }
}
