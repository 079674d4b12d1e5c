package start;

import androidkeystore.AndroidKeyStoreStandIn;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Puts the device pieces the host lacks in place before any test runs (registered as surefire's
 * JUnit listener in pom.xml): the AndroidKeyStore provider, global in java.security.Security, so
 * app code in the Robolectric sandbox finds it too.
 */
public class HostStandIns extends RunListener {

    static {
        // Installs when surefire loads the listener, before any test class; testRunStarted
        // installs again once the run begins.
        AndroidKeyStoreStandIn.install();
    }

    @Override
    public void testRunStarted(Description description) {
        AndroidKeyStoreStandIn.install();
    }
}
