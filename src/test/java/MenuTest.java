import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.microemu.MIDletBridge;
import org.junit.Test;

/** Job 4: the home menu moves, wraps, opens its entries and leaves on the exit key. */
public class MenuTest {

    @Test
    public void movesWrapsOpensAndExits() throws Exception {
        ChattaBox midlet = Phone.start();
        Phone.waitFor(CanvasReader.class, 8000);
        String menu = Phone.screen();
        assertTrue(menu, menu.contains("Join Existing Yan") && menu.contains("Start New Yan")
                        && menu.contains("Help") && menu.contains("Settings"));
        // the orange header bar and the grey-to-black soft-key bar
        assertEquals(0xF78E31, Phone.shownImage.getRGB(88, 0) & 0xFFFFFF);
        assertEquals(0xD36418, Phone.shownImage.getRGB(0, 19) & 0xFFFFFF);
        assertEquals(0x666666, Phone.shownImage.getRGB(88, 201) & 0xFFFFFF);

        // up from the first entry wraps to Settings
        Phone.key(-1);
        // Waits for the paint, so the move is done before the entry is opened.
        Phone.screen();
        Phone.key(-5);
        Phone.waitFor(SettingsForm.class, 2000);
        Phone.command(SettingsForm.backCommand);
        Phone.waitFor(CanvasReader.class, 2000);

        // down from Settings wraps to Join, then on to Help
        Phone.key(-2);
        // Three presses from Settings: index 3 wraps to 0, then goes to 1, then to 2, which is
        // Help.
        Phone.key(-2);
        Phone.key(-2);
        Phone.screen();
        // This soft key also opens the selected entry.
        Phone.key(-6);
        Phone.waitFor(HelpCanvas.class, 2000);
        Phone.key(-7);
        Phone.waitFor(CanvasReader.class, 2000);

        // The exit key on the menu ends the MIDlet.
        Phone.key(-7);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
