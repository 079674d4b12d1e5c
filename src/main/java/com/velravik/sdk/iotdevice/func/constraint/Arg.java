package com.velravik.sdk.iotdevice.func.constraint;

/**
 * One argument of a device command: its type and its allowed values.
 */
public class Arg {
    /**
     * Both fields are null until set, and nothing here checks that the class of value agrees with
     * type.
     */
    private ArgType type;
    private ArgValue value;

    public ArgType getType() {
        return type;
    }

    public void setType(ArgType type) {
        this.type = type;
    }

    public ArgValue getValue() {
        return value;
    }

    public void setValue(ArgValue value) {
        this.value = value;
    }
}
