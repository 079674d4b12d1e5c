package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * A device played channel by channel (NVR/DVR).
 */
public class ChannelDevice {
    private final Device device;
    private final List<Channel> channels;

    public ChannelDevice(Device device, int[] channels) {
        this.device = device;
        this.channels = makeChannelList(new ArrayList<Channel>(), channels);
    }

    public Device getDevice() {
        return device;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    /**
     * Appends one Channel per channel number to the given list and returns that same list.
     */
    @SuppressWarnings("unchecked")
    public static List<Channel> makeChannelList(List list, int[] channels) {
        if (channels != null) {
            for (int channel : channels) {
                list.add(new Channel(channel));
            }
        }
        return (List<Channel>) list;
    }
}
