/*
 * Ticks the first settings choice, saves, and checks the MIDlet's flash and vibrate status. Each
 * of two restarts reads the saved choices back into the form, with the ticks swapped between them.
 */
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
        Phone.start();
        SettingsForm form = open();
        // Phone.start uses an in-memory record store, so each test run begins with nothing ticked.
        assertFalse(form.isSelected(0) || form.isSelected(1));
        form.setSelectedIndex(0, true);
        Phone.command(SettingsForm.saveCommand);
        Phone.waitFor(CanvasReader.class, 1000);
        assertEquals(1, Phone.midlet.flashStatus);
        assertEquals(0, Phone.midlet.vibrateStatus);

        form = restart();
        assertTrue(form.isSelected(0));
        assertFalse(form.isSelected(1));
        form.setSelectedIndex(0, false);
        form.setSelectedIndex(1, true);
        Phone.command(SettingsForm.saveCommand);
        // Checked straight after the command, since Phone.command handles it on this thread before
        // returning.
        assertEquals(0, Phone.midlet.flashStatus);
        assertEquals(1, Phone.midlet.vibrateStatus);

        form = restart();
        assertFalse(form.isSelected(0));
        assertTrue(form.isSelected(1));
        // With no save after this start, these values were read from the record store.
        assertEquals(0, Phone.midlet.flashStatus);
        assertEquals(1, Phone.midlet.vibrateStatus);
    }

    /** Leaves and starts the phone again, and opens its settings. */
    static SettingsForm restart() throws Exception {
        Phone.waitFor(CanvasReader.class, 1000);
        Phone.key(-7);
        // A start inside the trial first shows the activation form, whose exit command leads to
        // the home menu.
        Phone.restartTo(ActivationForm.class);
        Phone.command(ActivationForm.exitCommand);
        return open();
    }
}
