/*
 * Entry point of the MIDlet. It builds every screen and the Bluetooth searcher and server as
 * fields, passing itself to each so the screens can reach one another through it. On the first
 * startApp it takes the Display, shows the splash screen and reads the "ChattaBox" record store to
 * decide which screen a MyTask puts up six seconds later. That choice depends on the trial expiry
 * in record 1 and the activation flag in record 3, with a random product ID kept in record 2.
 * activateApp checks a code typed by the user against generateApplicationID of the stored product
 * ID and, on a match, sets the flag to "1" so later launches go straight to the reader canvas.
 */
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

public class ChattaBox extends MIDlet implements CommandListener {

    public Display display;

    /**
     * Holds the RemoteDevice objects found by discovery; DevicesList casts each element to
     * RemoteDevice, lists them in this order and connects to the one at its selected index.
     */
    public Vector devicesVector = new Vector();

    /**
     * DevicesList uses this to restart discovery and to search a chosen device for services;
     * destroyApp closes it along with the server and the chat canvas.
     */
    public BluetoothSearcher searcher = new BluetoothSearcher(this);

    public BluetoothServer server = new BluetoothServer(this);

    ActivationForm activationForm = new ActivationForm(this);

    ActivationFormTrialFinished trialFinishedForm = new ActivationFormTrialFinished(
                    this);

    CanvasReader canvasReader = new CanvasReader(this);

    SplashScreen splashScreen = new SplashScreen(this);

    ServerCanvasChat serverCanvasChat = new ServerCanvasChat(this);

    TextForm textForm = new TextForm(this);

    NoChattBoxInstalledCanvas noChattBoxInstalledCanvas = new NoChattBoxInstalledCanvas(
                    this);

    /**
     * A single timer runs every deferred screen switch that checkActivation schedules.
     */
    Timer timer = new Timer();

    HelpCanvas helpCanvas = new HelpCanvas(this);

    SettingsForm settingsForm = new SettingsForm(this);

    // no initialisers: SettingsForm, built above, may already have set them from the store
    int flashStatus;

    int vibrateStatus;

    public String clientName;

    MyTask newTask;

    /**
     * Opened and closed within checkActivation; activateApp opens its own handle to the same store
     * instead of using this field.
     */
    RecordStore recordStore;

    /**
     * Static, so every screen can attach the same command and commandAction can recognise it by
     * reference.
     */
    public static final Command exitCommand = new Command("Exit", Command.EXIT,
                    1);

    private Alert alert;


    /**
     * Only exitCommand is handled; any other command reaching this listener is ignored.
     */
    public void commandAction(Command command, Displayable displayable) {

        if (command == exitCommand) {
            exitMIDlet();
        }

    }

    protected void destroyApp(boolean unconditional)
                    throws MIDletStateChangeException {

        exitMIDlet();
        searcher.closeDevice();
        server.closeDevice();
        serverCanvasChat.closeDevice();

    }

    public void exitMIDlet() {

        notifyDestroyed();

    }

    /**
     * Null until startApp has run once, so a screen constructor, which runs while this MIDlet's
     * fields are being built, gets null here.
     */
    public Display getDisplay() {

        return display;

    }

    /**
     * The splash screen is made current before checkActivation so it stays visible during the
     * store reads and until the scheduled MyTask replaces it.
     */
    protected void initMIDlet() {

        getDisplay().setCurrent(splashScreen);

        checkActivation();

    }

    protected void pauseApp() {

    }

    /**
     * startApp runs again whenever the MIDlet resumes from pause; the null check limits the splash
     * and activation check to the first start.
     */
    protected void startApp() throws MIDletStateChangeException {
        if (display == null) {

            display = Display.getDisplay(this);

            initMIDlet();

        }
    }

    // checking if the app is activated
    public void checkActivation() {

        try {

            // Passing true creates the store on first launch, which is why an empty store is taken
            // to mean a fresh install.
            recordStore = RecordStore.openRecordStore("ChattaBox", true);

            if (recordStore.getNumRecords() <= 0) {

                // storing data for the first time

                Date today = new Date();

                long timePassed = today.getTime();

                System.out.println(today.toString());

                // trial period of six days
                timePassed = timePassed + 518400000L;

                // The expiry is kept as a decimal string of milliseconds since the epoch: now plus
                // 6 × 86,400,000 = 518,400,000 ms.
                String stringTime = String.valueOf(timePassed);

                // record 1 is the time of expire
                byte[] bytes = stringTime.getBytes();
                // A new store numbers records from 1 in the order they are added, so these five
                // calls create IDs 1 to 5, the IDs the else branch reads back.
                recordStore.addRecord(bytes, 0, bytes.length);

                // record 2 is the generated ID
                String productID = generateID();
                recordStore.addRecord(productID.getBytes(), 0, productID
                                .getBytes().length);

                // record 3 is the activation status
                String activationStatus = "0";
                recordStore.addRecord(activationStatus.getBytes(), 0,
                                activationStatus.getBytes().length);

                // Records 4 and 5 start as "0"; nothing in this class reads them.
                String dayWarning = "0";
                recordStore.addRecord(dayWarning.getBytes(), 0, dayWarning
                                .getBytes().length);

                String warningPeriodStarted = "0";
                recordStore.addRecord(warningPeriodStarted.getBytes(), 0,
                                warningPeriodStarted.getBytes().length);

                // A fresh install is inside its trial, so the reader canvas replaces the splash
                // after 6000 ms.
                newTask = new MyTask(display, canvasReader);

                timer.schedule(newTask, 6000);

            }

            else {

                byte[] bytes = recordStore.getRecord(1);
                byte[] bytesII = recordStore.getRecord(3);
                byte[] bytesIII = recordStore.getRecord(2);

                String ty = new String(bytes);
                String tyII = new String(bytesII);
                String tyIII = new String(bytesIII);

                Date today = new Date();

                long timepassed = today.getTime();

                // If record 1 is not a decimal number this throws, the empty catch below absorbs
                // it, and no screen switch is scheduled, so the splash stays.
                long trialperiod = Long.parseLong(ty);

                // Any flag value other than "0" counts as activated and skips both trial branches.
                if (tyII.equals("0")) {

                    // The trial ends once the current time reaches the stored expiry; the product
                    // ID from record 2 is appended to the form text so the user sees it.
                    if (timepassed >= trialperiod) {

                        trialFinishedForm.contents
                                        .setText(trialFinishedForm.contents
                                                        .getText()
                                                        + " "
                                                        + tyIII);

                        newTask = new MyTask(display, trialFinishedForm);

                        timer.schedule(newTask, 6000);

                    }

                    else {

                        // Whole days left, truncated: 2.5 days is 216,000,000 ms, then 216,000 s,
                        // then 2, shown as "2 days"; less than one day gives "0 days".
                        long timeleft = trialperiod - timepassed;
                        timeleft = timeleft / 1000;
                        timeleft = timeleft / 86400;
                        int timeLeftInt = (int) timeleft;

                        activationForm.contentsTextII = activationForm.contentsTextII
                                        + " " + tyIII;

                        // Only exactly one remaining day uses the singular wording.
                        if (timeLeftInt == 1) {

                            String fullContents = activationForm.contentsText
                                            + "a day"
                                            + activationForm.contentsTextII;

                            activationForm.contents.setText(fullContents);

                        }

                        else {

                            String fullContents = activationForm.contentsText
                                            + String.valueOf(timeLeftInt)
                                            + " days"
                                            + activationForm.contentsTextII;

                            activationForm.contents.setText(fullContents);

                        }

                        newTask = new MyTask(display, activationForm);

                        timer.schedule(newTask, 6000);

                    }

                }

                else {

                    newTask = new MyTask(display, canvasReader);

                    timer.schedule(newTask, 6000);

                }

            }

            // Reached only when nothing above threw.
            recordStore.closeRecordStore();

        } catch (Exception ex) {

        }

    }

    // generate the ID where the user has to enter it somewhere else to get the
    // Activation ID
    public String generateID() {

        float[] productID = new float[13];

        int[] digits = new int[13];

        String idString = "";

        Random rnd = new Random(); // creation to random class object

        // Each pass scales a float in [0, 1) by 10 and truncates it to a digit 0–9, e.g. 0.734 →
        // 7.34 → 7. The loop stops at length − 1, so the ID has 12 digits, the 12 one-character
        // slices generateApplicationID parses.
        for (int i = 0; i < productID.length - 1; i++) {

            float randomValue = rnd.nextFloat();

            productID[i] = randomValue * 10;

            digits[i] = (int) productID[i];

            idString = idString + String.valueOf(digits[i]);

        }

        System.out.println(idString);

        return idString;

    }

    // at this point the activation ID needs to be generated as per the ID you
    // have given the user, then you can pass the activation ID back to this
    // method and set up the program as activated
    public void activateApp(String activationID) {

        try {

            // false means the store must already exist from checkActivation; otherwise this throws
            // and the exception is only printed.
            RecordStore dStore = RecordStore.openRecordStore("ChattaBox", false);

            byte[] bytes = dStore.getRecord(2);

            String aID = new String(bytes);

            // The expected code is derived from the stored product ID rather than stored itself,
            // so only the ID has to persist.
            String realActivationID = generateApplicationID(aID);

            if (realActivationID.equals(activationID)) {

                // Writing "1" into record 3 makes the next checkActivation take the activated
                // branch.
                dStore
                                .setRecord(3, "1".getBytes(), 0, "1"
                                                .getBytes().length);

                // createImage throws if the resource is missing, which skips the alert and ends in
                // the catch below.
                Image tab = Image.createImage("/Accept.png");

                alert = new Alert("ChattaBox Activation",
                                "Bingo, your ChattaBox has been activated. You can keep enjoying its benefits!",
                                tab, AlertType.INFO);

                display.vibrate(300);

                // The alert has no timeout, so it stays until the user acts, and the activation
                // form receives its command events.
                alert.setCommandListener(activationForm);
                alert.setTimeout(Alert.FOREVER);
                display.setCurrent(alert);

            }

            else {

                Image tab = Image.createImage("/wrong.png");

                alert = new Alert("ChattaBox Activation",
                                "Sorry, this Activation ID is wrong! You need a right one in order to keep enjoying your ChattaBox",
                                tab, AlertType.WARNING);

                alert.setTimeout(Alert.FOREVER);

                display.setCurrent(alert);
            }

        }

        catch (Exception e) {

            System.out.println(e);

        }

    }

    // when this is saved for a different application make sure you change the
    // the serialKey array

    public String generateApplicationID(String productID) {

        int[] serialKey = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

        // Needs at least 12 characters, each a decimal digit; a shorter ID throws
        // StringIndexOutOfBoundsException and a non-digit throws NumberFormatException.
        int productID1 = Integer.parseInt(productID.substring(0, 1));
        int productID2 = Integer.parseInt(productID.substring(1, 2));
        int productID3 = Integer.parseInt(productID.substring(2, 3));
        int productID4 = Integer.parseInt(productID.substring(3, 4));
        int productID5 = Integer.parseInt(productID.substring(4, 5));
        int productID6 = Integer.parseInt(productID.substring(5, 6));
        int productID7 = Integer.parseInt(productID.substring(6, 7));
        int productID8 = Integer.parseInt(productID.substring(7, 8));
        int productID9 = Integer.parseInt(productID.substring(8, 9));
        int productID10 = Integer.parseInt(productID.substring(9, 10));
        int productID11 = Integer.parseInt(productID.substring(10, 11));
        int productID12 = Integer.parseInt(productID.substring(11, 12));

        // Each digit is added to the key entry at the same position and the sums are joined as
        // decimal text, so any sum of 10 or more contributes two characters.
        String aID = String.valueOf(serialKey[0] + productID1)
                        + String.valueOf(serialKey[1] + productID2)
                        + String.valueOf(serialKey[2] + productID3)
                        + String.valueOf(serialKey[3] + productID4)
                        + String.valueOf(serialKey[4] + productID5)
                        + String.valueOf(serialKey[5] + productID6)
                        + String.valueOf(serialKey[6] + productID7)
                        + String.valueOf(serialKey[7] + productID8)
                        + String.valueOf(serialKey[8] + productID9)
                        + String.valueOf(serialKey[9] + productID10)
                        + String.valueOf(serialKey[10] + productID11)
                        + String.valueOf(serialKey[11] + productID12);

        System.out.println(aID);

        return aID;

    }

}
