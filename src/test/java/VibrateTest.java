/*
 * Turns on the settings entry at index 1 and saves it, then has a chat partner send a message and
 * expects exactly one vibration of 1500.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 9: a new message vibrates the phone when Vibrate is set. */
public class VibrateTest {

    @Test
    public void vibratesOnArrivalWhenSet() throws Exception {
        Phone.start();
        SettingsForm form = SettingsTest.open();
        form.setSelectedIndex(1, true);
        Phone.command(SettingsForm.saveCommand);
        // The restart shows that the saved choice persists.
        SettingsTest.restart();
        Phone.command(SettingsForm.backCommand);

        Phone.Other other = Phone.chat();
        other.send("<p>buzz£");
        Phone.screenWith("buzz");
        assertEquals(1, Phone.vibrations.size());
        assertEquals(new Integer(1500), Phone.vibrations.elementAt(0));
    }
}
