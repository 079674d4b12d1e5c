/*
 * Robolectric test that garage door replies are matched to their calls by request id. It builds a
 * Device from a LanDevice of the garage door opener with camera type and the VISUAL_GARAGE_DOOR
 * product. It then issues a control call with request id 1 and a state call with request id 2.
 * Device replies are fed straight into ExtendDispatcher's private dispatchExtendCb in the reverse
 * order. Each handler must get exactly one result, of the class for its call and with its own
 * request id.
 */
package com.velravik.sdk.iotdevice.func.garagedoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.ExtendDispatcher;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.ControlGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageDoorStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.LanDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Each garage door call hands its handler the device's reply to that call. */
@RunWith(RobolectricTestRunner.class)
public class GarageDoorFuncTest {

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    /**
     * The handler only collects successes and ignores failures, so a failed or unmatched call
     * shows up as an empty list.
     */
    private static GarageDoorFunc.GarageDoorHandler into(final List<BaseGarageDoorResult> results) {
        return new GarageDoorFunc.GarageDoorHandler() {
            @Override
            public void onFailed(int errCode) {
            }

            @Override
            public void onSuccess(BaseGarageDoorResult result) {
                results.add(result);
            }
        };
    }

    // the camera stand-in sends no extend data, so the device's reply is handed to the dispatcher here
    private static void reply(String deviceId, String json) throws Exception {
        // dispatchExtendCb is private, so it is looked up with its exact parameter types and made
        // accessible.
        Method dispatch = ExtendDispatcher.class.getDeclaredMethod("dispatchExtendCb", String.class, MsgType.class, byte[].class);
        dispatch.setAccessible(true);
        // The JSON is handed over as an extend_data message for the device id, through the
        // dispatcher the running SDK uses.
        dispatch.invoke(Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher(), deviceId, MsgType.extend_data, json.getBytes());
    }

    @Test
    public void controlAndStateCallsEachGetTheirOwnReply() throws Exception {
        LanDevice lanDevice = new LanDevice();
        lanDevice.setDeviceId("garage1");
        lanDevice.setDeviceType(DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA);
        Device device = new Device(lanDevice);
        device.setProductTypes(Collections.singletonList(ProductType.VISUAL_GARAGE_DOOR));
        GarageDoorFunc func = new GarageDoorFunc(device);
        List<BaseGarageDoorResult> control = new ArrayList<>();
        List<BaseGarageDoorResult> state = new ArrayList<>();

        func.controlGarageDoor(1, into(control));
        func.getGarageDoorState(2, into(state));
        // The state reply comes before the control reply, so only matching by request_id, not by
        // order, puts each result in the right list.
        reply("garage1", "{\"cmd\":\"GetGarageDoorState\",\"request_id\":2,\"code\":0}");
        reply("garage1", "{\"cmd\":\"GarageDoorControl\",\"request_id\":1,\"code\":0}");

        assertEquals(1, control.size());
        assertTrue(control.get(0) instanceof ControlGarageDoorResult);
        assertEquals(1, control.get(0).getRequestId());
        assertEquals(1, state.size());
        assertTrue(state.get(0) instanceof GetGarageDoorStateResult);
        // The state result keeps request id 2 and went only to the state handler.
        assertEquals(2, state.get(0).getRequestId());
    }
}
