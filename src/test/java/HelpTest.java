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
        assertFalse(top, top.contains(":L - Love"));

        for (int i = 0; i < 30; i++) {
            Phone.key(-2);
        }
        String bottom = Phone.screen();
        assertTrue(bottom, bottom.contains(":L - Love"));
        assertFalse(bottom, bottom.contains("Hi there!"));

        for (int i = 0; i < 30; i++) {
            Phone.key(-1);
        }
        assertEquals(top, Phone.screen());

        Phone.key(-7);
        Phone.waitFor(CanvasReader.class, 2000);
    }
}
