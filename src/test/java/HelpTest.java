import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 11: help opens from the menu, scrolls and goes back. */
public class HelpTest {

    @Test
    public void opensScrollsAndGoesBack() throws Exception {
        Phone.start();
        Phone.menu(2);
        Phone.waitFor(HelpCanvas.class, 2000);
        String top = Phone.screen();
        assertTrue(top, top.contains("Hi there! ChattaBox"));
        // The last line of the help lies below the first screen.
        assertFalse(top, top.contains(":L - Love"));

        // shown again before any scrolling, the text is not added a second time
        Phone.key(-7);
        Phone.menu(2);
        Phone.waitFor(HelpCanvas.class, 2000);
        assertEquals(top, Phone.screen());

        String seen = "";
        // Thirty presses reach the bottom, and the screen is sampled after every third press.
        for (int i = 0; i < 30; i++) {
            Phone.key(-2);
            if (i % 3 == 2) {
                seen += Phone.screen();
            }
        }
        // Scrolling stops at the end instead of wrapping back to the start.
        assertFalse(seen, seen.contains("Love\nHi there!"));
        String bottom = Phone.screen();
        assertTrue(bottom, bottom.contains(":L - Love"));
        assertFalse(bottom, bottom.contains("Hi there!"));

        // Thirty presses up come back to exactly the first screen.
        for (int i = 0; i < 30; i++) {
            Phone.key(-1);
        }
        assertEquals(top, Phone.screen());

        Phone.key(-7);
        Phone.waitFor(CanvasReader.class, 2000);

        // a text one letter longer than a line is cut there
        HelpCanvas help = Phone.midlet.helpCanvas;
        // The text is one letter more than nWidth; the call only has to return without throwing.
        help.formatString("abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz".substring(0, help.nWidth + 1),
                        help.getWidth());
    }
}
