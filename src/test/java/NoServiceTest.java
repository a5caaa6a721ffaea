/*
 * Makes the other phone discoverable without offering the chat service, then picks it from the
 * device list so the advice screen shows. One soft key leads back to the device list. Shown again
 * directly, the advice screen's other soft key leads to the home menu.
 */
import static org.junit.Assert.assertTrue;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;

import org.junit.Test;

/** Job 7: a phone without ChattaBox running gets the advice screen, whose keys lead home. */
public class NoServiceTest {

    @Test
    public void advisesAndGoesBackToTheMenu() throws Exception {
        ChattaBox midlet = Phone.start();
        Phone.waitFor(CanvasReader.class, 8000);
        new Phone.Other() {
            void talk() throws Exception {
                LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
            }
        }.begin().join();
        Phone.menu(0);
        Phone.waitFor(DevicesList.class, 30000);
        Phone.screen();
        Phone.key(-5);
        Phone.waitFor(NoChattBoxInstalledCanvas.class, 30000);
        String advice = Phone.screen();
        assertTrue(advice, advice.contains("have ChattaBox running") && advice.endsWith("\nHomeBack\n"));

        Phone.key(-7);
        Phone.waitFor(DevicesList.class, 1000);
        // Shown through the display rather than by searching again.
        midlet.getDisplay().setCurrent(midlet.noChattBoxInstalledCanvas);
        Phone.waitFor(NoChattBoxInstalledCanvas.class, 1000);
        Phone.key(-6);
        Phone.waitFor(CanvasReader.class, 1000);
        String menu = Phone.screen();
        assertTrue(menu, menu.contains("Join Existing Yan"));
    }
}
