/*
 * Reply to a garage door state query, whose JSON carries an extra body holding a numeric state
 * that is mapped to GarageDoorState.
 */
package com.velravik.sdk.iotdevice.func.garagedoor.result;

import com.velravik.sdk.iotdevice.func.garagedoor.constant.GarageDoorState;

public class GetGarageDoorStateResult extends BaseGarageDoorResult {
    private Body body;

    /**
     * Unknown when the reply carries no body.
     */
    public GarageDoorState getGarageDoorState() {
        return body == null ? GarageDoorState.Unknown : GarageDoorState.getGarageDoorState(body.state);
    }

    private static class Body {
        /**
         * The initializer gives -1 whenever a Body is created without a state value, and that -1
         * is then passed to getGarageDoorState.
         */
        int state = -1;
    }
}
