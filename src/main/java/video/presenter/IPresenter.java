/*
 * Marker interface with no methods, extended by IDeviceListPresenter.
 */
package video.presenter;

public interface IPresenter {
}
