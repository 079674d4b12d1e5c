/*
 * Maps string product codes to enum constants, and turns a comma-separated code list into a list
 * of product types. getProductType checks one code against each constant's code in a fixed if-else
 * chain, ignoring case, and returns null when nothing matches. handleDeviceProductCodeArg splits
 * the list and resolves each piece through getProductType, dropping unknown pieces. It then sorts
 * IPC ahead of the hub types and falls back to a single IPC entry. Each constant's code is set
 * only in the constructor and has no setter.
 */
package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 产品类型
 */

public enum ProductType {
    IPC("60000"),
    NVR("60001"),
    DVR("60002"),
    DV("60003"),
    DOORBELL("60004"),
    VISUAL_GARAGE_DOOR("60005"),
    NAS_DEVICE("60007"),

    //infrared hub node
    AIR_CONDITION("60101"),
    TEMPERATURE_CONTROL("60102"),

    //smart node
    DOOR_MAGNET("60601"),
    BODY_SENSING("60602"),
    HUMIDITY_DETECTOR("60603"),
    SMOKE_DETECTOR("60604"),
    WATER_DETECTOR("60605"),
    LIGHT_DETECTOR("60606"),
    TEMPERATURE_DETECTOR("60607"),
    SMART_LIGHT("60608"),
    SMART_SOCKET("60609"),
    ON_OFF_CONTROL("60610"),
    SMART_CURTAIN("60612"),
    AIR_QUALITY_DETECTOR("60614"),
    /**
     * HUMAN_BODY_SENSER has the same code "60602" as BODY_SENSING; getProductType tests only
     * HUMAN_BODY_SENSER, so "60602" resolves to it.
     */
    HUMAN_BODY_SENSER("60602"),
    SMART_SWITCH("60615"),
    /**
     * FLOOR_LIGHT and SYLPH use seven-digit codes where the others use five. Matching compares
     * whole strings, so "1" does not match "0000001".
     */
    FLOOR_LIGHT("0000001"),
    SYLPH("0000002"),
    //hub node
    HUB("60611"),
    SENSOR_BELL("60616"),

    SMART_PHOTO("60618"),
    SMART_LOCK("60619"),

    /**
     * NAS_DEV has the same code "60619" as SMART_LOCK; the lookup tests SMART_LOCK, so "60619"
     * resolves to SMART_LOCK, while NAS_DEVICE ("60007") has its own code.
     */
    NAS_DEV("60619"),

    INFRARED_HUB("60620"),//红外hub

    INFRARED_TV("60622"),//红外tv
    INFRARED_ARICONDITION("60621"),//红外空调
    INFRARED_STB("60623"),//红外机顶盒
    INFRARED_NETBOX("60624");//红外网络盒子


    private String type;

    ProductType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Walks the chain in order, so the first tested constant whose code equals the argument,
     * ignoring case, is returned. A null or unknown code such as "99999" matches nothing and
     * yields null. Constants the chain never tests, such as BODY_SENSING and NAS_DEV, are never
     * returned.
     */
    public static ProductType getProductType(String productType) {
        if (IPC.type.equalsIgnoreCase(productType)) {
            return IPC;
        } else if (DVR.type.equalsIgnoreCase(productType)) {
            return DVR;
        } else if (NVR.type.equalsIgnoreCase(productType)) {
            return NVR;
        } else if (DV.type.equalsIgnoreCase(productType)) {
            return DV;
        } else if (DOORBELL.type.equalsIgnoreCase(productType)) {
            return DOORBELL;
        } else if (AIR_CONDITION.type.equalsIgnoreCase(productType)) {
            return AIR_CONDITION;
        } else if (TEMPERATURE_CONTROL.type.equalsIgnoreCase(productType)) {
            return TEMPERATURE_CONTROL;
        } else if (DOOR_MAGNET.type.equalsIgnoreCase(productType)) {
            return DOOR_MAGNET;
        } else if (HUMIDITY_DETECTOR.type.equalsIgnoreCase(productType)) {
            return HUMIDITY_DETECTOR;
        } else if (SMOKE_DETECTOR.type.equalsIgnoreCase(productType)) {
            return SMOKE_DETECTOR;
        }else if (WATER_DETECTOR.type.equalsIgnoreCase(productType)) {
            return WATER_DETECTOR;
        }else if (LIGHT_DETECTOR.type.equalsIgnoreCase(productType)) {
            return LIGHT_DETECTOR;
        }else if (TEMPERATURE_DETECTOR.type.equalsIgnoreCase(productType)) {
            return TEMPERATURE_DETECTOR;
        } else if (SMART_LIGHT.type.equalsIgnoreCase(productType)) {
            return SMART_LIGHT;
        } else if (SMART_SOCKET.type.equalsIgnoreCase(productType)) {
            return SMART_SOCKET;
        } else if (ON_OFF_CONTROL.type.equalsIgnoreCase(productType)) {
            return ON_OFF_CONTROL;
        } else if (VISUAL_GARAGE_DOOR.type.equalsIgnoreCase(productType)) {
            return VISUAL_GARAGE_DOOR;
        }  else if (SMART_CURTAIN.type.equalsIgnoreCase(productType)) {
            return SMART_CURTAIN;
        } else if (HUMAN_BODY_SENSER.type.equalsIgnoreCase(productType)) {
            return HUMAN_BODY_SENSER;
        }  else if (SMART_SWITCH.type.equalsIgnoreCase(productType)) {
            return SMART_SWITCH;
        }  else if (FLOOR_LIGHT.type.equalsIgnoreCase(productType)) {
            return FLOOR_LIGHT;
        } else if (HUB.type.equalsIgnoreCase(productType)) {
            return HUB;
        } else if (AIR_QUALITY_DETECTOR.type.equalsIgnoreCase(productType)) {
            return SYLPH;
        } else if (SYLPH.type.equalsIgnoreCase(productType)) {
            return SYLPH;
        } else if (SENSOR_BELL.type.equalsIgnoreCase(productType)) {
            return SENSOR_BELL;
        }  else if (SMART_PHOTO.type.equalsIgnoreCase(productType)) {
            return SMART_PHOTO;
        }  else if (SMART_LOCK.type.equalsIgnoreCase(productType)) {
            return SMART_LOCK;
        }  else if (NAS_DEVICE.type.equalsIgnoreCase(productType)) {
            return NAS_DEVICE;
        }else if (INFRARED_HUB.type.equalsIgnoreCase(productType)) {
            return INFRARED_HUB;
        }
        else if (INFRARED_ARICONDITION.type.equalsIgnoreCase(productType)) {
            return INFRARED_ARICONDITION;
        }else if (INFRARED_NETBOX.type.equalsIgnoreCase(productType)) {
            return INFRARED_NETBOX;
        }else if (INFRARED_STB.type.equalsIgnoreCase(productType)) {
            return INFRARED_STB;
        }else if (INFRARED_TV.type.equalsIgnoreCase(productType)) {
            return INFRARED_TV;
        }else {
            return null;
        }
    }

    /**
     * Builds a new list holding one entry per recognised piece, duplicates included: "60000,60000"
     * gives [IPC, IPC].
     */
    public static List<ProductType> handleDeviceProductCodeArg(String deviceProductCode) {
        List<ProductType> products = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(deviceProductCode)) {
                // Pieces are not trimmed, so "60000, 60611" yields " 60611", which matches no code
                // and is dropped; empty pieces from "60000,,60611" are dropped the same way.
                String[] productString = deviceProductCode.split(",");

                for (String s : productString) {
                    ProductType productType = getProductType(s);
                    if (productType != null) products.add(productType);
                }
            }
            // IPC goes before HUB and INFRARED_HUB
            Collections.sort(products, new Comparator<ProductType>() {
                @Override
                public int compare(ProductType productType, ProductType other) {
                    if ((productType == IPC && other == HUB) || (productType == IPC && other == INFRARED_HUB)){
                        return -1;
                    }else if ((productType == HUB && other == IPC) || (productType == INFRARED_HUB && other == IPC)){
                        return 1;
                    }
                    // Every other pair compares as equal, so only IPC-against-hub pairs carry an
                    // order. For "60611,60000" the list [HUB, IPC] sorts to [IPC, HUB].
                    return 0;
                }
            });
        } catch (Exception ignored) {
        }
        // Reached with an empty list when the input is null or empty, when no piece matched, or
        // when an exception stopped the work early. In each case the result becomes [IPC], so the
        // method never returns an empty list.
        if (products.size() == 0) {
            products.add(IPC);
        }
        return products;
    }
}
