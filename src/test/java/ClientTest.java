import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Alert;

import org.junit.Test;

/**
 * Job 6: Join Existing Yan lists the phones near by, joins the chosen one and sends to it; joined
 * again while the old link is open, or once the service is gone, it shows the advice screen; with
 * the radio off it tells so.
 */
public class ClientTest {

    @Test
    public void findsJoinsAndSends() throws Exception {
        ChattaBox midlet = Phone.start();
        Phone.menu(0);
        Phone.waitFor(DevicesList.class, 30000);
        // No other radio is discoverable yet, so the first search finds nothing.
        assertTrue(Phone.screen().contains("No Devices Found, Try Again!"));

        Phone.Other other = new Phone.Other() {
            void talk() throws Exception {
                // Made discoverable so the next search finds it; offer() then waits for the join.
                LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
                offer();
                received = receive();
            }
        };
        Thread radio = other.begin();
        // The soft key on the empty list searches again, passing through the menu.
        Phone.key(-6);
        Phone.waitFor(CanvasReader.class, 1000);
        Phone.waitFor(DevicesList.class, 30000);
        String list = Phone.screen();
        assertTrue(list, list.contains("EmuDevice") && list.contains("Connect"));

        Phone.key(-6);
        Phone.waitFor(ServerCanvasChat.class, 30000);
        Phone.key(-5);
        TextForm form = (TextForm) Phone.waitFor(TextForm.class, 1000);
        form.setString("hello over there");
        Phone.command(TextForm.okCommand);
        Phone.waitFor(ServerCanvasChat.class, 1000);
        // Waits for the other phone to have read the message before checking it.
        radio.join(10000);
        assertNull(other.failure);
        // The message is framed by "<p>" and the end mark "£".
        assertEquals("<p>hello over there\u00a3", other.received);
        String chat = Phone.screen();
        assertTrue(chat, chat.contains("Me:\nhello over there\n"));

        // joined again, the other phone refuses a second link while the first is open: no chat
        // goes on over the old one
        Phone.key(-7);
        Phone.key(-6);
        Phone.waitFor(DevicesList.class, 30000);
        Phone.screen();
        Phone.key(-6);
        Phone.waitFor(NoChattBoxInstalledCanvas.class, 30000);

        // the same phone, its service now closed, is searched again: no match is left from before
        other.notifier.close();
        Phone.key(-7);
        Phone.waitFor(DevicesList.class, 1000);
        Phone.key(-6);
        Phone.waitFor(NoChattBoxInstalledCanvas.class, 30000);
        assertNull(midlet.searcher.serviceRecord);

        // with the radio off, joining tells so and shows the empty list
        Phone.key(-6);
        Phone.radio(false);
        Phone.key(-6);
        Alert notice = (Alert) Phone.waitFor(Alert.class, 5000);
        assertEquals("Start device discovery error!", notice.getString());
        Phone.command(Alert.DISMISS_COMMAND);
        Phone.waitFor(DevicesList.class, 1000);
        assertTrue(Phone.screen().contains("No Devices Found, Try Again!"));
    }
}
