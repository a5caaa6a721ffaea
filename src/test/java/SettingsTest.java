import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 10: the settings are saved in the record store and read back. */
public class SettingsTest {

    static SettingsForm open() throws Exception {
        Phone.menu(3);
        return (SettingsForm) Phone.waitFor(SettingsForm.class, 1000);
    }

    @Test
    public void choicesAreKeptAndReadBack() throws Exception {
        ChattaBox midlet = Phone.start();
        SettingsForm form = open();
        assertFalse(form.isSelected(0) || form.isSelected(1));

        form.setSelectedIndex(0, true);
        Phone.command(SettingsForm.saveCommand);
        Phone.waitFor(CanvasReader.class, 1000);
        assertEquals("1", Phone.record(4));
        assertEquals("0", Phone.record(5));
        SettingsForm again = new SettingsForm(midlet);
        assertTrue(again.isSelected(0));
        assertFalse(again.isSelected(1));

        form = open();
        form.setSelectedIndex(0, false);
        form.setSelectedIndex(1, true);
        Phone.command(SettingsForm.saveCommand);
        again = new SettingsForm(midlet);
        assertFalse(again.isSelected(0));
        assertTrue(again.isSelected(1));
        assertEquals(0, midlet.flashStatus);
        assertEquals(1, midlet.vibrateStatus);
    }
}
