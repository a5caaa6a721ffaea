/*
 * Drives the emulated phone from the reader canvas into the trial-finished activation form and
 * submits an ID the form refuses. It then checks for a warning alert and that record 3 still reads
 * "0", and exits the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.junit.Test;

/** Job 3: the trial-finished form refuses a wrong ID and X-it leaves. */
public class TrialFinishedTest {

    @Test
    public void wrongIdRefusedAndXitExits() throws Exception {
        Phone.start();
        Phone.waitFor(CanvasReader.class, 8000);
        // A timestamp one second before now goes into record 1 ahead of the restart, which is
        // expected to land on the trial-finished form.
        Phone.setRecord(1, String.valueOf(System.currentTimeMillis() - 1000));
        Phone.key(-7);
        ActivationFormTrialFinished form = (ActivationFormTrialFinished) Phone
                        .restartTo(ActivationFormTrialFinished.class);

        ((TextField) form.get(1)).setString("4711");
        Phone.command(ActivationFormTrialFinished.activateCommand);
        assertEquals(AlertType.WARNING, ((Alert) Phone.waitFor(Alert.class, 2000)).getType());
        assertEquals("0", Phone.record(3));

        Phone.command(Alert.DISMISS_COMMAND);
        Phone.waitFor(ActivationFormTrialFinished.class, 2000);
        Phone.command(ActivationFormTrialFinished.exitCommand);
        // Exit passes only if the emulator no longer reports this test's MIDlet as current.
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
