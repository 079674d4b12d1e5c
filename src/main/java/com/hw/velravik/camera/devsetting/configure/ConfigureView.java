/*
 * Empty interface for the configure screen's view; it declares no methods.
 */
package com.hw.velravik.camera.devsetting.configure;

public interface ConfigureView {

}
