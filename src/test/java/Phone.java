import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.bluetooth.LocalDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

/**
 * Test helper: starts the real ChattaBox MIDlet in MicroEmulator without a window, on BlueCove's
 * in-process emulated radio, and works it the way a user does: keys, commands, and what the
 * current screen shows when it is painted.
 */
public class Phone {

    /**
     * The chat service UUID; the MIDlet must use the same one for the other phone to find it or
     * offer it.
     */
    static final String SERVICE = "2D26618601FB47C28D9F10B8EC891363";

    static ChattaBox midlet;

    static DisplayAccess display;

    static ChattaBox start() throws Exception {
        // the phone's radio is the default for all its threads; the other phone gets its own
        EmulatorTestsHelper.useThreadLocalEmulator();
        // Makes this stack the default, so threads the MIDlet starts use the phone's radio.
        BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
        // There is no window: this context gives the emulator the text-recording display below.
        emulator = new Common(new EmulatorContext() {
            InputMethod inputMethod = new J2SEInputMethod();

            DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);

            FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return screen;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            // Resources come from the test class path.
            public InputStream getResourceAsStream(String name) {
                return Phone.class.getResourceAsStream(name);
            }

            // Platform requests are always refused.
            public boolean platformRequest(String url) {
                return false;
            }
        });
        // "--rms memory" keeps the record store in memory for this JVM; the system class loader
        // lets the cast to ChattaBox and reads of its fields work.
        emulator.initParams(new ArrayList(Arrays.asList(new String[] { "--rms", "memory",
                        "--appclassloader", "system", "ChattaBox" })), new DeviceEntry("Default device",
                        null, "org/microemu/device/default/device.xml", true, false), Vibrating.class);
        return restart();
    }

    static Common emulator;

    /** Starts the MIDlet (again, once it has ended), on the same record store. */
    static ChattaBox restart() {
        emulator.initMIDlet(true);
        midlet = (ChattaBox) MIDletBridge.getCurrentMIDlet();
        // Taken again on each start, for the display of the new MIDlet.
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        return midlet;
    }

    /**
     * Shared by all tests and never cleared.
     */
    static Vector vibrations = new Vector();

    /** The phone itself, noting each vibration the MIDlet asks for. */
    public static class Vibrating extends J2SEDevice {
        public boolean vibrate(int duration) {
            vibrations.addElement(new Integer(duration));
            // Still vibrates as the plain device does.
            return super.vibrate(duration);
        }
    }

    /** Starts the MIDlet again after it has ended, and waits 8 s for the screen its trial check picks. */
    static Displayable restartTo(Class c) throws Exception {
        restart();
        return waitFor(c, 8000);
    }

    /** Moves down the home menu to an entry (0 join, 1 start, 2 help, 3 settings) and opens it. */
    static void menu(int entry) throws Exception {
        waitFor(CanvasReader.class, 8000);
        // Presses down until the index matches, so entry must be one the menu reaches, or this
        // never ends.
        while (midlet.canvasReader.instructionsStatus != entry) {
            key(-2);
        }
        // Lets the moves paint before the entry is opened.
        screen();
        key(-5);
    }

    /** Starts New Yan and has the other phone join it. */
    static Other chat() throws Exception {
        menu(1);
        Other other = new Other() {
            void talk() throws Exception {
                join();
            }
        };
        // Gives the other phone up to 20 s to find this one and join it.
        other.begin().join(20000);
        waitFor(ServerCanvasChat.class, 5000);
        return other;
    }

    /** Waits up to 10 s for the screen to show text, and returns the screen. */
    static String screenWith(String text) throws Exception {
        String shown = screen();
        // Returns the last screen even when the text never shows, so callers assert on it.
        for (int i = 0; i < 20 && shown.indexOf(text) < 0; i++) {
            shown = screen();
        }
        return shown;
    }

    /** Waits up to ms for the current screen to be of type c, and returns it. */
    static Displayable waitFor(Class c, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // Polls every 50 ms.
        while (!c.isInstance(display.getCurrent()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Checked once more, so a screen shown just at the deadline still passes.
        if (!c.isInstance(display.getCurrent())) {
            throw new AssertionError("expected " + c.getName() + " but showing " + display.getCurrent());
        }
        return display.getCurrent();
    }

    /** Presses a key and waits until the phone has handled it. */
    static void key(int code) throws Exception {
        display.keyPressed(code);
        settle();
    }

    static void settle() throws Exception {
        final Object done = new Object();
        // The lock is taken before callSerially, so the notify cannot come before the wait starts.
        synchronized (done) {
            // The runnable runs only after pending repaints, so its turn means the earlier work is
            // done.
            display.getDisplay().callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            // Gives up silently after 5 s, so a stuck display thread does not hang the test.
            done.wait(5000);
        }
    }

    static void command(Command c) {
        // Not followed by settle(); callers wait for the screen the command leads to.
        display.commandAction(c, display.getCurrent());
    }

    /**
     * Volatile because the paint thread writes these and the test thread reads them.
     */
    static volatile String shown = "";

    static volatile long paintedAt;

    static volatile BufferedImage shownImage;

    /** The phone's display: records the text of each paint, one line per row, images as '@'. */
    static DisplayComponent screen = new DisplayComponent() {
        // Paints the whole 176×220 screen, whatever area was asked for.
        public void repaintRequest(int x, int y, int w, int h) {
            // Sorted maps give rows from top to bottom and letters from left to right.
            final TreeMap rows = new TreeMap();
            BufferedImage image = new BufferedImage(176, 220, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D awt = image.createGraphics();
            awt.setClip(0, 0, 176, 220);
            MIDletBridge.getMIDletAccess().getDisplayAccess().paint(new J2SEDisplayGraphics(awt, null) {
                public void drawString(String s, int x, int y, int anchor) {
                    super.drawString(s, x, y, anchor);
                    if ((anchor & RIGHT) != 0) {
                        // A right-anchored string is moved to its left edge, so each letter gets
                        // its real x.
                        x -= getFont().stringWidth(s);
                    }
                    for (int i = 0; i < s.length(); i++) {
                        // Each letter is keyed by its x, so a later draw at the same place
                        // replaces it.
                        put(y, x + getFont().substringWidth(s, 0, i), s.charAt(i));
                    }
                }

                public void drawImage(Image img, int x, int y, int anchor) {
                    super.drawImage(img, x, y, anchor);
                    // An image counts as one '@' at its anchor point.
                    put(y, x, '@');
                }

                private void put(int y, int x, char c) {
                    // Only rows inside the clip are recorded, so scrolled-off text is left out.
                    if (y >= getClipY() && y < getClipY() + getClipHeight()) {
                        Integer row = new Integer(y);
                        if (!rows.containsKey(row)) {
                            rows.put(row, new TreeMap());
                        }
                        ((TreeMap) rows.get(row)).put(new Integer(x), new Character(c));
                    }
                }
            });
            StringBuffer text = new StringBuffer();
            for (Iterator r = rows.values().iterator(); r.hasNext();) {
                for (Iterator c = ((TreeMap) r.next()).values().iterator(); c.hasNext();) {
                    text.append(c.next());
                }
                // Trailing spaces of each row are dropped.
                while (text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
                    text.setLength(text.length() - 1);
                }
                text.append('\n');
            }
            shown = text.toString();
            shownImage = image;
            // Written last, after the text and image of this paint.
            paintedAt = System.currentTimeMillis();
        }

        public MutableImage getDisplayImage() {
            // The same 176×220 size as the recorded paints.
            return new J2SEMutableImage(176, 220);
        }

        public void addDisplayRepaintListener(DisplayRepaintListener l) {
        }

        public void removeDisplayRepaintListener(DisplayRepaintListener l) {
        }
    };

    /** What the display shows once it has stopped painting, or after 2 s of animation. */
    static String screen() throws Exception {
        long start = System.currentTimeMillis();
        settle();
        // Waits until 300 ms pass with no paint, and at least 300 ms in all; an animation that
        // keeps painting is cut off at 2 s.
        while ((System.currentTimeMillis() - paintedAt < 300 || System.currentTimeMillis() - start < 300)
                        && System.currentTimeMillis() - start < 2000) {
            Thread.sleep(50);
        }
        return shown;
    }

    /** Turns the phone's own radio off or on, as its user can in the phone's settings. */
    static void radio(boolean on) throws Exception {
        // Reaches into BlueCove's private fields, so the field names must match the library in
        // use.
        Field field = LocalDevice.class.getDeclaredField("bluetoothStack");
        field.setAccessible(true);
        Object stack = field.get(LocalDevice.getLocalDevice());
        field = stack.getClass().getDeclaredField("localDevice");
        field.setAccessible(true);
        Object device = field.get(stack);
        Method power = device.getClass().getDeclaredMethod("setLocalDevicePower", new Class[] { boolean.class });
        power.setAccessible(true);
        power.invoke(device, new Object[] { Boolean.valueOf(on) });
    }

    static String record(int id) throws Exception {
        // With false, a missing store throws instead of being created.
        RecordStore store = RecordStore.openRecordStore("ChattaBox", false);
        // Record IDs start at 1.
        return new String(store.getRecord(id));
    }

    static void setRecord(int id, String value) throws Exception {
        RecordStore store = RecordStore.openRecordStore("ChattaBox", false);
        store.setRecord(id, value.getBytes(), 0, value.getBytes().length);
    }

    /** The other phone: a second emulated radio in this JVM. */
    static abstract class Other implements Runnable {

        InputStream in;

        OutputStream out;

        /**
         * Kept so the test thread can assert on it after the join.
         */
        volatile Throwable failure;

        volatile String received;

        StreamConnectionNotifier notifier;

        abstract void talk() throws Exception;

        public void run() {
            try {
                talk();
            } catch (Throwable e) {
                failure = e;
            }
        }

        Thread begin() throws Exception {
            // Runs in a new thread on its own emulated stack, so it acts as a separate radio.
            return EmulatorTestsHelper.runNewEmulatorStack(this);
        }

        /** Offers the chat service and waits for the phone under test to join it. */
        void offer() throws Exception {
            notifier = (StreamConnectionNotifier) Connector
                            .open("btspp://localhost:" + SERVICE + ";name=ChattaBoxChat");
            // Blocks until the phone under test joins.
            opened(notifier.acceptAndOpen());
        }

        /** The address of a phone offering the chat service, or null when none does. */
        String find() throws Exception {
            return LocalDevice.getLocalDevice().getDiscoveryAgent().selectService(new UUID(SERVICE, false),
                            ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
        }

        /** Finds a phone offering the chat service and joins it. */
        void join() throws Exception {
            opened((StreamConnection) Connector.open(find()));
        }

        void opened(StreamConnection connection) throws Exception {
            in = connection.openInputStream();
            out = connection.openOutputStream();
        }

        void send(String text) throws Exception {
            out.write(text.getBytes());
            out.flush();
        }

        /** Reads one message up to and including its end mark. */
        String receive() throws Exception {
            StringBuffer text = new StringBuffer();
            int b;
            // Reads one byte at a time; at end of stream it returns what has come so far.
            while ((b = in.read()) != -1) {
                text.append((char) b);
                // 163 is the Latin-1 code of '£', the mark that ends each message.
                if (b == 163) {
                    break;
                }
            }
            return text.toString();
        }
    }
}
