/*
 * Starts the MIDlet, ends it from the home menu and starts it again so the trial check shows the
 * activation form. It then enters a too-short and an empty ID, each time expecting a warning alert
 * while record 3 stays "0". Finally it leaves the form for the home menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** Job 2: the activation form inside the trial; the licence check stays in force. */
public class ActivationTest {

    @Test
    public void chillGoesOnAndWrongIdsAreRefused() throws Exception {
        Phone.start();
        Phone.waitFor(CanvasReader.class, 8000);
        // On the home menu this key ends the MIDlet, which restartTo needs before it starts it
        // again on the same record store.
        Phone.key(-7);
        ActivationForm form = (ActivationForm) Phone.restartTo(ActivationForm.class);

        String[] wrongIds = { "123", "" };
        for (int i = 0; i < wrongIds.length; i++) {
            ((TextField) form.get(1)).setString(wrongIds[i]);
            Phone.command(ActivationForm.activateCommand);
            Alert alert = (Alert) Phone.waitFor(Alert.class, 2000);
            assertEquals(AlertType.WARNING, alert.getType());
            assertTrue(alert.getString().startsWith("Sorry, this Activation ID is wrong!"));
            assertEquals("0", Phone.record(3));
            Phone.command(Alert.DISMISS_COMMAND);
            // Dismissing returns to the same form, so the next pass reuses it.
            Phone.waitFor(ActivationForm.class, 2000);
        }

        Phone.command(ActivationForm.exitCommand);
        Phone.waitFor(CanvasReader.class, 2000);
    }
}
