/*
 * Full-screen canvas listing the Bluetooth devices in the MIDlet's devicesVector, between a title
 * strip at the top and a soft-key strip at the bottom. The first paint (operation 0) highlights
 * the first device, or shows a no-devices message with a Refresh key when the list is empty. The
 * up and down keys move deviceIndex and switch to operation 1, which redraws the list with that
 * index highlighted. refreshStatus, set by whichever draw ran last, decides whether the left soft
 * key and select restart discovery or start a service search on the highlighted device. deviceY is
 * shared by both draw methods as the running row position and is reset to the top after each list.
 */
import javax.bluetooth.RemoteDevice;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DevicesList extends Canvas {

    String message;

    ChattaBox midlet;

    /**
     * Height in pixels of both the title strip and the soft-key strip.
     */
    int headerSize = 20;

    Font f;

    /**
     * 0 draws the list as first found; 1 redraws it with the row at deviceIndex highlighted.
     */
    int operation = 0;

    public void paint(Graphics g) {

        g.setColor(255, 255, 255);

        g.fillRect(0, 0, getWidth(), getHeight());

        drawGradient(g);

        paintHeader(g);

        if (operation == 0) {

            drawDevicesFound(g);

        }

        else if (operation == 1) {

            reDrawDevices(g);

        }

    }

    public DevicesList(ChattaBox chattaBox) {

        midlet = chattaBox;

        setFullScreenMode(true);

    }

    public void paintHeader(Graphics g) {

        g.setColor(0xffffff);

        f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

        g.setFont(f);

        // Centres the title: on a 240-pixel screen with a 100-pixel-wide title, x = 70; y centres
        // the font above the strip's bottom line, e.g. (18 − 14) / 2 = 2.
        int xLocation = (getWidth() - f.stringWidth("ChattaBox v3.0.1")) / 2;

        int yLocation = ((headerSize - 2) - f.getHeight()) / 2;

        g.drawString("ChattaBox v3.0.1", xLocation, yLocation, Graphics.TOP
                        | Graphics.LEFT);

    }

    /**
     * Top edge of the next row; starts two pixels below the title strip's bottom line at y =
     * headerSize.
     */
    int deviceY = headerSize + 2;

    int x;

    int y;

    int height;

    int width;

    /**
     * The title strip fills rows 0 to headerSize − 1 and the soft-key strip starts one pixel below
     * the bottom line, so the two black lines mark the edges of the list area.
     */
    private void drawGradient(Graphics g) {

        // header gradient

        Gradient.gradientBox(g, 0xf78e31, 0xd36418, 0, 0, getWidth(),
                        headerSize, 0);

        // soft key gradient
        Gradient.gradientBox(g, 0x666666, 0x000000, 0, getHeight() - headerSize
                        + 1, getWidth(), headerSize, 0);

        g.setColor(0x000000);

        // top black line
        g.drawLine(0, headerSize, getWidth(), headerSize);

        // bottom black line
        g.drawLine(0, getHeight() - headerSize, getWidth(), getHeight()
                        - headerSize);

    }

    /**
     * 0 makes the left soft key and select rediscover devices; 1 makes them connect to the
     * highlighted device.
     */
    int refreshStatus = 0;

    private int vectorLength;

    public void drawDevicesFound(Graphics g) {

        try {

            int devicesCount = midlet.devicesVector.size();

            int y = (getHeight() - height) / 2;

            g.setColor(0x000000);

            if (devicesCount == 0) {

                f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                                Font.SIZE_SMALL);

                g.setFont(f);

                message = "No Devices Found, Try Again!";

                int width = f.stringWidth(message);

                int x = (getWidth() - width) / 2;

                g.drawString(message, x, y, Graphics.TOP | Graphics.LEFT);

                // Centres the soft-key labels in the bottom strip: with a 320-pixel screen and a
                // 14-pixel font, (10 − 7) + 300 = 303.
                int secondY = (headerSize / 2) - (f.getHeight() / 2);

                int smallSpace = getHeight() - headerSize;

                secondY = secondY + smallSpace;

                g.setColor(0xffffff);

                g.drawString("Back", getWidth() - 3, secondY, Graphics.TOP
                                | Graphics.RIGHT);

                g.drawString("Refresh", 2, secondY, Graphics.TOP | Graphics.LEFT);

                refreshStatus = 0;

                return;
            }

            String deviceName = "Unknown";

            f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

            g.setColor(0x000000);

            // This draw always puts the black highlight bar and white text on the first device;
            // the remaining rows are drawn black on white.
            g.fillRect(1, deviceY, getWidth() - 5, f.getHeight() + 2);

            try {

                // With false, the name is asked of the remote device only if it was not retrieved
                // before; on failure the name stays "Unknown".
                deviceName = ((RemoteDevice) midlet.devicesVector.elementAt(0))
                                .getFriendlyName(false);

            }

            catch (Exception e) {

            }

            f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

            g.setFont(f);

            g.setColor(0xffffff);

            g.drawString(deviceName, 2, deviceY, Graphics.TOP | Graphics.LEFT);

            deviceY = deviceY + f.getHeight() + 2;

            for (int i = 1; i < devicesCount; i++) {

                g.setColor(0x000000);

                try {

                    deviceName = ((RemoteDevice) midlet.devicesVector.elementAt(i))
                                    .getFriendlyName(false);

                }

                catch (Exception e) {

                    // deviceName is reused across iterations, so it is reset here or a failed
                    // lookup would show the previous device's name.
                    deviceName = "Unknown";

                }

                f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                                Font.SIZE_MEDIUM);

                g.setFont(f);

                g.drawString(deviceName, 2, deviceY, Graphics.TOP | Graphics.LEFT);

                deviceY = deviceY + f.getHeight() + 2;

            }

            // Switches the left soft key and select to connect to a device.
            refreshStatus = 1;

            // Reset after the list so the next paint starts again at the top.
            deviceY = headerSize + 2;

            g.setColor(0xffffff);

            int secondY = (headerSize / 2) - (f.getHeight() / 2);

            int smallSpace = getHeight() - headerSize;

            secondY = secondY + smallSpace;

            g.drawString("Back", getWidth() - 3, secondY, Graphics.TOP
                            | Graphics.RIGHT);

            g.drawString("Connect", 2, secondY, Graphics.TOP | Graphics.LEFT);

            vectorLength = devicesCount;

        }

        catch (Exception e) {

        }

    }

    private int deviceIndex = 0;

    protected void keyPressed(int keyCode) {

        // Raw key codes are compared, not game actions; −5 (select) is handled exactly like −6.
        if (keyCode == -7) {// back

            // Resets the reader canvas's instruction and operation state before showing it again.
            midlet.canvasReader.instructionsStatus = 0;

            midlet.canvasReader.operation = 0;

            midlet.canvasReader.repaint();

            midlet.getDisplay().setCurrent(midlet.canvasReader);

        }

        else if (keyCode == -6) { // left soft key

            if (refreshStatus == 0) {

                // The reader canvas becomes current before discovery starts, so it is on screen
                // while the search runs.
                midlet.getDisplay().setCurrent(midlet.canvasReader);

                midlet.searcher.discoverDevices();

            }

            else if (refreshStatus == 1) {

                // Connects to the device at deviceIndex, the row the scroll keys highlighted.
                RemoteDevice rd = (RemoteDevice) midlet.devicesVector
                                .elementAt(deviceIndex);

                midlet.searcher.searchForService(rd);

            }

        }

        else if (keyCode == -5) {

            if (refreshStatus == 0) {

                midlet.getDisplay().setCurrent(midlet.canvasReader);

                midlet.searcher.discoverDevices();

            }

            else if (refreshStatus == 1) {

                RemoteDevice rd = (RemoteDevice) midlet.devicesVector
                                .elementAt(deviceIndex);

                midlet.searcher.searchForService(rd);

            }

        }

        else if (keyCode == -2) {// down

            scrollDown();

        }

        else if (keyCode == -1) {// up

            scrollUp();

        }

    }

    private void scrollDown() {

        // Keeps deviceIndex within the list: with three devices it stops at 2, and an empty list
        // allows no movement.
        if (deviceIndex < (midlet.devicesVector.size() - 1)) {

            deviceIndex++;

            // operation 1 makes the next paint use reDrawDevices so the new selection is
            // highlighted.
            operation = 1;

            repaint();

        }

    }

    private void scrollUp() {

        if (deviceIndex > 0) {

            deviceIndex--;

            operation = 1;

            repaint();

        }

    }

    /**
     * Draws every device at steps of font height plus 2, putting the black bar only behind the row
     * at deviceIndex; the first bar is sized with f, which paintHeader has just set to the medium
     * font.
     */
    private void reDrawDevices(Graphics g) {

        for (int i = 0; i < midlet.devicesVector.size(); i++) {

            String deviceName = "Unknown";

            try {

                deviceName = ((RemoteDevice) midlet.devicesVector.elementAt(i))
                                .getFriendlyName(false);

            }

            catch (Exception e) {

            }

            if (deviceIndex == i) {

                g.setColor(0x000000);

                g.fillRect(1, deviceY, getWidth() - 5, f.getHeight() + 2);

                f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                                Font.SIZE_MEDIUM);

                g.setFont(f);

                g.setColor(0xffffff);

                g.drawString(deviceName, 2, deviceY, Graphics.TOP | Graphics.LEFT);

                deviceY = deviceY + f.getHeight() + 2;

            }

            else {

                g.setColor(0x000000);

                f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                                Font.SIZE_MEDIUM);

                g.setFont(f);

                g.drawString(deviceName, 2, deviceY, Graphics.TOP | Graphics.LEFT);

                deviceY = deviceY + f.getHeight() + 2;

            }

        }

        refreshStatus = 1;

        deviceY = headerSize + 2;

        g.setColor(0xffffff);

        // Here the soft-key labels are anchored to the bottom edge instead of centred in the strip
        // as in drawDevicesFound.
        g.drawString("Back", getWidth() - 4, getHeight() - 1, Graphics.BOTTOM
                        | Graphics.RIGHT);

        g.drawString("Connect", 3, getHeight() - 1, Graphics.BOTTOM
                        | Graphics.LEFT);

    }

}
