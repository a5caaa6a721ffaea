/*
 * Draws the full-screen home menu and its search or waiting notices, and turns soft-key and arrow
 * presses into actions on the midlet. instructionsStatus, moved by the up and down keys with
 * wraparound, picks the highlighted row, and each paint of the menu copies that choice into
 * operationStatus, which the select keys read. Selecting starts the Bluetooth server (operation 3)
 * or a device search (operation 1), each with the frame animation on timer, or opens the help
 * canvas or the settings form. operation decides what paint shows: the menu at 0, a searching
 * notice at 1, a blanked notice line at 2, a waiting notice at 3.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CanvasReader extends Canvas {

    public String message;
    Graphics lastGraphics;
    /**
     * Height of both the top title band and the bottom soft-key band; the menu rows and notices
     * are offset from it.
     */
    int headerSize = 20; //size of area for header
    /**
     * Highlighted row: 0 join, 1 start, 2 help, 3 settings; keyPressed keeps it in 0..3.
     */
    public int instructionsStatus = 0; // status of the home screen
    int instructionsYLocation = headerSize + 2;
    /**
     * 0 menu with select active, 1 searching, 2 stopping notice, 3 waiting for a client;
     * BluetoothServer sets it back to 0 when its server thread fails.
     */
    public int operation = 0;
    ChattaBox midlet = null;
    /**
     * One Timer and one AnimationTask serve both notices; java.util.Timer accepts a given
     * TimerTask only once, so scheduling animation a second time throws IllegalStateException.
     */
    Timer timer = new Timer();
    AnimationTask animation = new AnimationTask(this);
    Selection mySelection = new Selection();
	int location;

	Font font;

	public CanvasReader(ChattaBox m) {
		midlet = m;
		// In full-screen mode the soft keys reach keyPressed as raw key codes, and drawButtons
		// paints their labels.
		this.setFullScreenMode(true); //fullscreen mode
    }

    public void paint(Graphics graphics) {

        graphics.setColor(0xffffff);
        graphics.fillRect(0,0,getWidth(),getHeight());
        lastGraphics = graphics;
        drawInstructions(graphics);
        // The bands are drawn after the menu, so they cover anything reaching the header or
        // footer, and the title and soft-key labels then go on top of them.
        drawGradient(graphics);
        paintHeader(graphics);
        drawNotifier(graphics);
        drawButtons(graphics);

    }

    public void drawStrip(Graphics graphics) {
        try {

            // Loaded on each paint; a missing resource is printed and the strip skipped.
            Image tab = Image.createImage("/strip.png");
            // Bottom-aligns the strip, then shifts it 6 px left and 5 px down: with a 320 px
            // screen and a 40 px image y is 280, the image is drawn from 285 and its last 5 rows
            // are clipped.
            int y = getHeight() - tab.getHeight();
            int x = -6;
            graphics.drawImage(tab, x, y + 5, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public void paintHeader(Graphics graphics) {

		graphics.setColor(0xffffff);
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        graphics.setFont(font);
		// Centers the title: a 240 px screen and a 120 px string give x 60; vertically (20 - 2 -
		// 16) / 2 gives 1 for a 16 px font.
		int xLocation = (getWidth() - font.stringWidth("ChattaBox v3.0.1")) / 2;
		int yLocation = (headerSize - 2 - font.getHeight()) / 2;
        graphics.drawString("ChattaBox v3.0.1", xLocation, yLocation, Graphics.LEFT | Graphics.TOP);

    }

    public void drawInstructions(Graphics graphics) {
        try {

		String joinText = "Join Existing Yan";
		String startText = "Start New Yan";
		String helpText = "Help";
		String settingsText = "Settings";

        if (operation == 0) {
        drawStrip(graphics);
        switch (instructionsStatus) {

            case 0:
                font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
                graphics.setFont(font);
                graphics.setColor(0xDE6918);
                // Rows sit at headerSize + 4, + 8 + h, + 12 + 2h and + 18 + 3h for font height h;
                // with h = 16 that is 24, 44, 64 and 86. Text starts at x 22, icons at x 3.
                graphics.drawString(joinText, 22, headerSize + 4, Graphics.LEFT | Graphics.TOP);
                graphics.setColor(0x000000);
                graphics.drawString(startText, 22, headerSize + 8 + font.getHeight(), Graphics.LEFT | Graphics.TOP);
                graphics.setColor(0x000000);
                graphics.drawString(helpText, 22, headerSize + 8 + font.getHeight() + 4 + font.getHeight(), Graphics.LEFT | Graphics.TOP);
                graphics.setColor(0x000000);
                graphics.drawString(settingsText, 22, headerSize + 6 + font.getHeight() + 6 + font.getHeight() + 6 + font.getHeight(), Graphics.LEFT | Graphics.TOP);

                Image joinImage = Image.createImage("/joinchat.png");
                graphics.drawImage(joinImage, 3, 3 + headerSize, Graphics.LEFT | Graphics.TOP);
                Image startImage = Image.createImage("/startchat.png");
                graphics.drawImage(startImage, 3, headerSize + 8 + font.getHeight() , Graphics.LEFT | Graphics.TOP);
                Image helpImage = Image.createImage("/help.png");
                graphics.drawImage(helpImage, 3, headerSize + 6 + font.getHeight() + 6 + font.getHeight() , Graphics.LEFT | Graphics.TOP);
                Image toolsImage = Image.createImage("/tools.png");
                graphics.drawImage(toolsImage, 3, headerSize + 6 + font.getHeight() + 6 + font.getHeight() + 6 + font.getHeight(), Graphics.LEFT | Graphics.TOP);

                // The join row maps to 2, a device search in keyPressed. This is set only after
                // all four icons load; if createImage throws, the outer catch skips it and select
                // keeps acting on the previous value.
                operationStatus = 2;

                break;

            case 1:

				font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
                graphics.setFont(font);
                graphics.setColor(0x000000);
                graphics.drawString(joinText, 22, headerSize + 4, Graphics.LEFT | Graphics.TOP);
                graphics.setColor(0xDE6918);
                graphics.drawString(startText, 22, headerSize + 8 + font.getHeight(), Graphics.LEFT | Graphics.TOP);
                graphics.setColor(0x000000);
                graphics.drawString(helpText, 22, headerSize + 8 + font.getHeight() + 4 + font.getHeight(), Graphics.LEFT | Graphics.TOP);
                graphics.setColor(0x000000);
                graphics.drawString(settingsText, 22, headerSize + 6 + font.getHeight() + 6 + font.getHeight() + 6 + font.getHeight(), Graphics.LEFT | Graphics.TOP);

                joinImage = Image.createImage("/joinchat.png");
                graphics.drawImage(joinImage, 3, 4 + headerSize, Graphics.LEFT | Graphics.TOP);
                startImage = Image.createImage("/startchat.png");
                graphics.drawImage(startImage, 3, headerSize + 6 + font.getHeight() , Graphics.LEFT | Graphics.TOP);
                helpImage = Image.createImage("/help.png");
                graphics.drawImage(helpImage, 3, headerSize + 6 + font.getHeight() + 6 + font.getHeight() , Graphics.LEFT | Graphics.TOP);
                toolsImage = Image.createImage("/tools.png");
                graphics.drawImage(toolsImage, 3, headerSize + 6 + font.getHeight() + 6 + font.getHeight() + 6 + font.getHeight(), Graphics.LEFT | Graphics.TOP);

                // The start row maps to 1: keyPressed starts the Bluetooth server.
                operationStatus = 1;

                break;

            case 2:

                font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
                graphics.setFont(font);
                graphics.setColor(0x000000);
                graphics.drawString(joinText, 22, headerSize + 4, Graphics.LEFT | Graphics.TOP);
                graphics.setColor(0x000000);
                graphics.drawString(startText, 22, headerSize + 8 + font.getHeight(), Graphics.LEFT | Graphics.TOP);
                graphics.setColor(0xDE6918);
                graphics.drawString(helpText, 22, headerSize + 8 + font.getHeight() + 4 + font.getHeight(), Graphics.LEFT | Graphics.TOP);
                graphics.setColor(0x000000);
                graphics.drawString(settingsText, 22, headerSize + 6 + font.getHeight() + 6 + font.getHeight() + 6 + font.getHeight(), Graphics.LEFT | Graphics.TOP);

                joinImage = Image.createImage("/joinchat.png");
                graphics.drawImage(joinImage, 3, 4 + headerSize, Graphics.LEFT | Graphics.TOP);
                startImage = Image.createImage("/startchat.png");
                graphics.drawImage(startImage, 3, headerSize + 8 + font.getHeight() , Graphics.LEFT | Graphics.TOP);
                helpImage = Image.createImage("/help.png");
                graphics.drawImage(helpImage, 3, headerSize + 5 + font.getHeight() + 6 + font.getHeight() , Graphics.LEFT | Graphics.TOP);
                toolsImage = Image.createImage("/tools.png");
                graphics.drawImage(toolsImage, 3, headerSize + 6 + font.getHeight() + 6 + font.getHeight() + 6 + font.getHeight(), Graphics.LEFT | Graphics.TOP);

                // The help row maps to 0: keyPressed shows helpCanvas.
                operationStatus = 0;

                break;

            case 3:

                font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
                graphics.setFont(font);
                graphics.setColor(0x000000);
                graphics.drawString(joinText, 22, headerSize + 4, Graphics.LEFT | Graphics.TOP);
                graphics.setColor(0x000000);
                graphics.drawString(startText, 22, headerSize + 8 + font.getHeight(), Graphics.LEFT | Graphics.TOP);
                graphics.setColor(0x000000);
                graphics.drawString(helpText, 22, headerSize + 8 + font.getHeight() + 4 + font.getHeight(), Graphics.LEFT | Graphics.TOP);
                graphics.setColor(0xDE6918);
                graphics.drawString(settingsText, 22, headerSize + 6 + font.getHeight() + 6 + font.getHeight() + 6 + font.getHeight(), Graphics.LEFT | Graphics.TOP);

                joinImage = Image.createImage("/joinchat.png");
                graphics.drawImage(joinImage, 3, 4 + headerSize, Graphics.LEFT | Graphics.TOP);
                startImage = Image.createImage("/startchat.png");
                graphics.drawImage(startImage, 3, headerSize + 8 + font.getHeight() , Graphics.LEFT | Graphics.TOP);
                helpImage = Image.createImage("/help.png");
                graphics.drawImage(helpImage, 3, headerSize + 6 + font.getHeight() + 6 + font.getHeight() , Graphics.LEFT | Graphics.TOP);
                toolsImage = Image.createImage("/tools.png");
                graphics.drawImage(toolsImage, 3, headerSize + 5 + font.getHeight() + 6 + font.getHeight() + 6 + font.getHeight(), Graphics.LEFT | Graphics.TOP);

                // The settings row maps to 3: keyPressed shows settingsForm.
                operationStatus = 3;

                

            default:

                break;

            }
        }

        drawNotifier(graphics);
        } catch (Exception e) {}
    }
    public boolean rotatingImage = false;
 int[] values = {0,5,3,6};
 /**
  * index picks the frame shown and must stay within these six entries; an index outside them
  * throws, and the notice's catch only prints it.
  */
 String[] images = {"/searching.png", "/searchingI.png", "/searchingII.png", "/searchingIII.png", "/searchingIV.png", "/searchingV.png"};
 int index = 0;
	int yLocation;
    String device;

	private void drawNotifier(Graphics graphics) {
		
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        graphics.setFont(font);
        if (operation == 3) {

		// Centers the text; the frame goes below it at headerSize + 7 + h, centered by its own
		// width.
		int xLocation = (getWidth() - font.stringWidth("Waiting For Device....")) / 2;

		graphics.setColor(0x000000);
			graphics.drawString("Waiting For Device....", xLocation, 3 + headerSize, Graphics.LEFT | Graphics.TOP);
		try {

            Image frame;
			frame = Image.createImage(images[index]);

			
            int x = (getWidth() - frame.getWidth())/2;
            int y = 7 + font.getHeight() + headerSize;
            graphics.drawImage(frame, x, y, Graphics.TOP | Graphics.LEFT);

		} catch (Exception e) {
			System.out.println(e);
			}
        } else if (operation == 2) {
		int xLocation = (getWidth() - font.stringWidth("Stopping Search....")) / 2;

		// Draws no text: a white box the size of the stopping message hides the notice line.
		graphics.setColor(0xffffff);
			graphics.fillRect(xLocation, 3 + headerSize, font.stringWidth("Stopping Search...."), font.getHeight());

        } else if (operation == 1) {


		int xLocation = (getWidth() - font.stringWidth("Searching For Devices....")) / 2;

		graphics.setColor(0x000000);
			graphics.drawString("Searching For Devices....", xLocation, 3 + headerSize, Graphics.LEFT | Graphics.TOP);
		try {

			Image frame = Image.createImage(images[index]);
			int x = (getWidth() - frame.getWidth())/2;
			int y = 7 + font.getHeight() + headerSize;
			graphics.drawImage(frame, x, y, Graphics.TOP | Graphics.LEFT);

		} catch (Exception e) {
			System.out.println(e);
		}

    }

	}

    private void drawGradient(Graphics graphics) {
        // Fills the header and footer bands; the black lines at headerSize and height - headerSize
        // then mark their edges.
        Gradient.gradientBox(graphics, 0xF78E31, 0xD36418, 0, 0, getWidth(), headerSize, 0);
        Gradient.gradientBox(graphics, 0x666666, 0x000000, 0, (getHeight() - headerSize)+1, getWidth(), headerSize, 0);
        graphics.setColor(0x000000);
        graphics.drawLine(0,headerSize,getWidth(), headerSize);
        graphics.drawLine(0, getHeight() - headerSize, getWidth(), getHeight() - headerSize);
    }

    private void drawButtons(Graphics graphics) {
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        graphics.setFont(font);
        // Centers the labels in the footer: a 320 px screen and a 14 px small font give y = 10 - 7
        // + 300 = 303.
        int y = (headerSize / 2) - (font.getHeight() / 2);
		int smallSpace = getHeight() - headerSize;
		y += smallSpace;

        if (operation == 0) {
            graphics.setColor(0xffffff);
            graphics.drawString("X-it", getWidth()-3, y, Graphics.RIGHT | Graphics.TOP);
            graphics.drawString("Select", 2, y, Graphics.LEFT | Graphics.TOP);
        } else if (operation == 1) {
        }
    }
   int deviceFindOperation = 0;
   /**
    * Starts at 1, so a select before the first paint would start the server; each menu paint
    * overwrites it.
    */
   int operationStatus = 1;
    protected void keyPressed(int i) {

        // Works in any operation: it closes the server's connection and notifier, ignoring errors,
        // then ends the MIDlet with notifyDestroyed, which does not call destroyApp.
        if (i == -7) { //exit midlet
				midlet.server.closeDevice();
				midlet.notifyDestroyed();

        } else if (i == -6) { //select an option
            // Select acts only at operation 0; during a search or a wait it does nothing.
            switch (operation) {

                case 0:

                    if (operationStatus == 1) {
						// operation goes to 3 before the server thread starts, so a failure in
						// that thread, which resets operation to 0, is not overwritten here.
						operation = 3;
						midlet.server.setUpServer();
                try {
                    // Frames every 250 ms; the catch swallows the IllegalStateException of a
                    // second schedule, and the new operation stays in place.
                    timer.scheduleAtFixedRate(animation, 0, 250);
                } catch (Exception e) {
                }

                    } else if (operationStatus == 2) {
                    // discoverDevices returns once the inquiry starts; BluetoothSearcher shows its
                    // devices list when the inquiry completes.
                    midlet.searcher.discoverDevices();
                    operation = 1;
                try {
                    timer.scheduleAtFixedRate(animation, 0, 250);
                } catch (Exception e) {
                }

                    } else if (operationStatus == 0) {
						midlet.display.setCurrent(midlet.helpCanvas);
					} else if (operationStatus == 3) {
						midlet.display.setCurrent(midlet.settingsForm);
					}
                    


                    break;
                default:
                    break;
            }
        } else if (i == -5) { //select an option
            switch (operation) {

                case 0:

                    if (operationStatus == 1) {
						operation = 3;
						midlet.server.setUpServer();
                        // Unlike the -6 branch, this schedule has no catch, so an exception leaves
                        // keyPressed after operation and the server have already changed.
                        timer.scheduleAtFixedRate(animation, 0, 250);

                    } else if (operationStatus == 2) {
                    midlet.searcher.discoverDevices();
                    operation = 1;
                    timer.scheduleAtFixedRate(animation, 0, 250);

                    } else if (operationStatus == 0) {
						midlet.display.setCurrent(midlet.helpCanvas);
					} else if (operationStatus == 3) {
						midlet.display.setCurrent(midlet.settingsForm);
					}
                    


                    break;
                default:
                    break;
            }
        } else if (i == -2) { //move selection down
			// Down wraps 3 to 0; the new row takes effect for select only once the repaint redraws
			// the menu and updates operationStatus.
			if (instructionsStatus >= 3) {
				instructionsStatus = 0;
				repaint();
			} else {
				instructionsStatus++;
			repaint();
			}

        } else if (i == -1) { //move selection up

			// Up wraps 0 to 3. These keys change instructionsStatus during a search or wait too,
			// and the menu then comes back on that row.
			if (instructionsStatus <= 0) {
				instructionsStatus =3;
				repaint();
			} else {
				instructionsStatus--;
				repaint();
			}

        }
    }
}
