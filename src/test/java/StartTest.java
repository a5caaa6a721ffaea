import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 1: the splash, then the trial check routes the start. */
public class StartTest {

    @Test
    public void splashThenTrialRoutes() throws Exception {
        ChattaBox midlet = Phone.start();
        Phone.waitFor(SplashScreen.class, 1000);
        assertTrue(Phone.screen().contains("ChattaBox v2.0.1"));
        Phone.waitFor(CanvasReader.class, 8000);
        assertEquals("0", Phone.record(3));

        // a later start inside the trial: days left and the Product ID
        midlet.checkActivation();
        Thread.sleep(3000);
        assertTrue(Phone.display.getCurrent() instanceof CanvasReader);
        ActivationForm form = (ActivationForm) Phone.waitFor(ActivationForm.class, 5000);
        String text = form.contents.getText();
        assertTrue(text, text.startsWith("You've got 5 days left"));
        assertTrue(text, text.endsWith(" " + Phone.record(2)));

        // a later start once the expiry has passed
        Phone.setRecord(1, String.valueOf(System.currentTimeMillis() - 1000));
        midlet.checkActivation();
        ActivationFormTrialFinished finished = (ActivationFormTrialFinished) Phone.waitFor(
                        ActivationFormTrialFinished.class, 8000);
        assertTrue(finished.contents.getText().endsWith("Your Product ID is  " + Phone.record(2)));
    }
}
