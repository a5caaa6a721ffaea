import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 1: the splash, then the trial check routes each start. */
public class StartTest {

    @Test
    public void splashThenTrialRoutes() throws Exception {
        Phone.start();
        assertTrue(Phone.screen().contains("ChattaBox v2.0.1"));
        // After four seconds the splash must still show, with no further wait; the reader then
        // gets four more.
        Thread.sleep(4000);
        Phone.waitFor(SplashScreen.class, 0);
        Phone.waitFor(CanvasReader.class, 4000);

        // a later start inside the trial: days left and the Product ID
        Phone.key(-7);
        ActivationForm form = (ActivationForm) Phone.restartTo(ActivationForm.class);
        String text = form.contents.getText();
        assertTrue(text, text.startsWith("You've got 5 days left"));
        assertTrue(text, text.endsWith(" " + Phone.record(2)));

        // a later start once the expiry has passed
        Phone.setRecord(1, String.valueOf(System.currentTimeMillis() - 1000));
        Phone.command(ActivationForm.exitCommand);
        Phone.key(-7);
        ActivationFormTrialFinished finished = (ActivationFormTrialFinished) Phone
                        .restartTo(ActivationFormTrialFinished.class);
        // Two spaces precede the ID on this form, unlike the one-space ending checked above.
        assertTrue(finished.contents.getText().endsWith("Your Product ID is  " + Phone.record(2)));
    }
}
