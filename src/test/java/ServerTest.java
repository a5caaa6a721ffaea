import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Alert;

import org.junit.Test;

/**
 * Job 5: Start New Yan waits for a phone, accepts it, and shows what it sends; X-it leads home.
 * Leaving while it waits takes the service away; with the radio off it tells so.
 */
public class ServerTest {

    @Test
    public void acceptsAJoiningPhoneAndShowsItsMessages() throws Exception {
        Phone.start();
        Phone.menu(1);
        // leaving while it waits takes the service away
        assertTrue(Phone.screen().contains("Waiting For Device...."));
        // Leaving ends the MIDlet while it waits for a phone.
        Phone.key(-7);
        Phone.Other looking = new Phone.Other() {
            void talk() throws Exception {
                // hidden, so that the radio joining later finds the phone alone
                LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.NOT_DISCOVERABLE);
                // Null here means no phone offers the service any more.
                received = find();
            }
        };
        looking.begin().join(30000);
        assertNull(looking.failure);
        assertNull(looking.received);

        // The MIDlet ended on leaving, so it is started again and goes from the activation form to
        // the menu.
        Phone.restartTo(ActivationForm.class);
        Phone.command(ActivationForm.exitCommand);
        Phone.menu(1);
        String waiting = Phone.screen();
        assertTrue(waiting, waiting.contains("Waiting For Device...."));

        Phone.Other other = new Phone.Other() {
            void talk() throws Exception {
                join();
                // the first message comes in two pieces
                send("<p>hello ");
                // The pause makes the two pieces arrive apart, so the reader has to join them.
                Thread.sleep(300);
                send("there£");
                // Waits on the screen itself, so the second message goes only after the first is
                // shown.
                Phone.waitFor(ServerCanvasChat.class, 5000);
                Phone.screenWith("hello there");
                send("<p>second one£");
            }
        };
        other.begin().join(20000);
        assertNull(other.failure);
        Phone.waitFor(ServerCanvasChat.class, 1000);
        String chat = Phone.screenWith("second one");
        // Both messages show in order, each under its own label.
        assertTrue(chat, chat.contains("Partner:\nhello there\nPartner:\nsecond one\n"));

        Phone.key(-7);
        Phone.waitFor(CanvasReader.class, 1000);
        String menu = Phone.screen();
        assertTrue(menu, menu.contains("Join Existing Yan") && menu.contains("Start New Yan")
                        && menu.contains("Help") && menu.contains("Settings"));

        // a new yan with the radio off tells so and leaves the menu usable
        Phone.radio(false);
        // Opens Start New Yan, which is still the selected entry.
        Phone.key(-6);
        Alert notice = (Alert) Phone.waitFor(Alert.class, 5000);
        // The alert names Bluetooth.
        assertTrue(notice.getString(), notice.getString().indexOf("Bluetooth") >= 0);
        Phone.command(Alert.DISMISS_COMMAND);
        Phone.waitFor(CanvasReader.class, 1000);
        assertTrue(Phone.screen().contains("Start New Yan"));
    }
}
