/*
 * Cloud states of a device, each mapped by onCloudStateCallback to a view callback.
 */
package bridetia.constant;

public enum CloudDetailState {
    NEAR_EXPIRE,
    HAS_EXPIRED,
    NOT_OPEN,
    OPENED_NORMAL /*正常*/, NOT_SUPPORT;


}
