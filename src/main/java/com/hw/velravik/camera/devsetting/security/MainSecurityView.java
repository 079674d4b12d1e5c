/*
 * Callback through which a security level is handed over as text.
 */
package com.hw.velravik.camera.devsetting.security;

public interface MainSecurityView {

    void onSecurity(String level);
}
