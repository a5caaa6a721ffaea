/*
 * Full-screen settings page with two rows, Flash Light and Vibrate, each backed by a 0/1 flag held
 * in this canvas. status marks the highlighted row, which drawControls paints in orange. The
 * Select key flips the highlighted row's flag and sets paintBox and boxToPaint, so the next paint
 * shows that row's On or Off label. The flags reach the midlet only when the save key copies them
 * to chattaBox; the other exit key leaves without copying.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SettingsCanvas extends Canvas {

	int headerSize = 20;
	Font font;
	ChattaBox chattaBox;
	/**
	 * Highlighted row: 0 is Flash Light, 1 is Vibrate.
	 */
	int status = 0;
	/**
	 * Row whose label or cross is drawn: 0 for flash, 1 for vibrate; 2 and any other value draw
	 * nothing.
	 */
	int boxToPaint;
	int paintBox = 1;
	/**
	 * Both local flags start at 0; the constructor does not read them from chattaBox.
	 */
	int flashStatus = 0;
	int vibrateStatus = 0;

	public SettingsCanvas(ChattaBox box) {

		setFullScreenMode(true);
		chattaBox = box;

	}

	public void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		drawGradient(g);
		paintHeader(g);
		drawButtons(g);
		drawControls(g);
	}

	/**
	 * Draws a cross for boxToPaint's row when its flag is 0 and then sets the flag to 1; when the
	 * flag is 1 it erases the cross with a 9 by 9 white square and sets the flag to 0.
	 */
	private void drawCrosses(Graphics g) {
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		g.setFont(font);
		switch (boxToPaint) {
		case 0:

			if (flashStatus == 0) {
				g.setColor(0x000000);

				// Centres the x in a 12-pixel column at the left edge; each cross sits font height
				// plus 5 below the row above it, starting from 24.
				int width = (12 - font.stringWidth("x")) / 2;
				g
						.drawString(
								"x",
								width,
								24 + font.getHeight() + 5, Graphics.TOP | Graphics.LEFT);
				flashStatus = 1;
			}

			else if (flashStatus == 1) {
				g.setColor(0xffffff);

				g.fillRect(3, 24 + font.getHeight() + 6, 9, 9);

				flashStatus = 0;
			}

			break;

		case 1:

			if (vibrateStatus == 0) {
				g.setColor(0x000000);

				int width = (12 - font.stringWidth("x")) / 2;
				g.drawString("x", width, 24 + font.getHeight() + 5 + font.getHeight()
						+ 5, Graphics.TOP | Graphics.LEFT);
				vibrateStatus = 1;
			}

			else if (vibrateStatus == 1) {
				g.setColor(0xffffff);

				g
						.fillRect(3, 24 + font.getHeight() + 5
								+ font.getHeight() + 6, 9,
								9);

				vibrateStatus = 0;
			}

			break;

		case 2:
			break;

		default:
			break;
		}

	}

	private void drawControls(Graphics g) {
		// Rows sit at y 24, 24 + h + 4 and 24 + 2h + 8 for font height h; with h 14 that is 24, 42
		// and 60.
		switch (status) {
		case 0:
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			g.setFont(font);
			g.setColor(0x000000);
			g.drawString("When Yans Arrive: ", 4, 24, Graphics.TOP | Graphics.LEFT);
			g.setColor(0xde6918);
			g.drawString("Flash Light: ", 15, 24 + font.getHeight()
					+ 4, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x000000);
			g.drawString("Vibrate: ", 15, 24
					+ font.getHeight() + 4
					+ font.getHeight() + 4, Graphics.TOP | Graphics.LEFT);

			// The label shows the row's flag, Off for 0 and On for 1; only Select changes it.
			if (paintBox == 1 && boxToPaint == 0) {

				switch (flashStatus) {
				case 0:
					g.setColor(0xffffff);

					// A white patch the width of the word is laid at the right edge before the
					// text is drawn over it.
					g.fillRect(getWidth() - font.stringWidth("Off"), 24 + font.getHeight() + 4, font
							.stringWidth("Off"), font.getHeight());

					g.setColor(0x000000);

					// The label's right edge is the screen's, inside the box.
					g.drawString("Off", getWidth(), 24
							+ font.getHeight() + 4, Graphics.TOP | Graphics.RIGHT);

					break;
				case 1:
					g.setColor(0xffffff);

					g.fillRect(getWidth() - font.stringWidth("On"), 24 + font.getHeight() + 4, font
							.stringWidth("On"), font.getHeight());
					g.setColor(0x000000);

					g.drawString("On", getWidth(), 24
							+ font.getHeight() + 4, Graphics.TOP | Graphics.RIGHT);
					break;
				}
			}

			else if (paintBox == 1 && boxToPaint == 1) {

				switch (vibrateStatus) {
				case 0:
					g.setColor(0xffffff);

					g.fillRect(getWidth() - font.stringWidth("Off"), 24
							+ font.getHeight() + 4 + font.getHeight()
							+ 4, font.stringWidth("Off"),
							font.getHeight());
					g.setColor(0x000000);

					g.drawString("Off", getWidth(), 24 + font.getHeight() + 4
							+ font.getHeight() + 4, Graphics.TOP | Graphics.RIGHT);
					break;
				case 1:
					g.setColor(0xffffff);

					g.fillRect(getWidth() - font.stringWidth("On"), 24 + font.getHeight() + 4 + font.getHeight()
							+ 4, font.stringWidth("On"), font
							.getHeight());
					g.setColor(0x000000);

					g.drawString("On", getWidth(), 24 + font.getHeight() + 4
							+ font.getHeight() + 4, Graphics.TOP | Graphics.RIGHT);
					break;
				}

			}
			break;

		// With the vibrate row highlighted, only the labels are drawn, with no On or Off text.
		case 1:
			font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			g.setFont(font);
			g.setColor(0x000000);
			g.drawString("When Yans Arrive: ", 4, 24, Graphics.TOP | Graphics.LEFT);
			g.drawString("Flash Light: ", 15, 24 + font.getHeight() + 4, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x000000);
			g.setColor(0xde6918);
			g.drawString("Vibrate: ", 15, 24 + font.getHeight()
					+ 4 + font.getHeight() + 4, Graphics.TOP | Graphics.LEFT);

			g.setColor(0x000000);
			break;

		default:
			break;
		}

	}

	private void drawButtons(Graphics g) {
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		g.setFont(font);

		int y = (headerSize / 2 - font.getHeight() / 2);
		int smallSpace = getHeight() - headerSize;
		y = (y + smallSpace);
		g.setColor(0xffffff);
		g.drawString("Back", getWidth() - 3, y, Graphics.RIGHT
				| Graphics.TOP);
		g.drawString("Save", 2, y, Graphics.LEFT | Graphics.TOP);
	}

	public void paintHeader(Graphics g) {

		
		 g.setColor(0xffffff);
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);
		g.setFont(font);

		int x = (getWidth() - font.stringWidth("ChattaBox v3.0.1")) / 2;
		int y = ((headerSize - 2) - font.getHeight()) / 2;

		g.drawString("ChattaBox v3.0.1", x, y, Graphics.LEFT
				| Graphics.TOP);

	}

	private void drawGradient(Graphics g) {

		Gradient.gradientBox(g, 0xf78e31, 0xd36418, 0, 0, getWidth(),
				headerSize, 0);

		Gradient.gradientBox(g, 0x666666, 0x000000, 0, getHeight()
				- headerSize + 1, getWidth(), headerSize, 0);

		g.setColor(0x000000);
		g.drawLine(0, headerSize, getWidth(), headerSize);
		g.drawLine(0, getHeight() - headerSize, getWidth(), getHeight()
				- headerSize);
	}

	protected void keyPressed(int keyCode) {

		// -7 leaves without copying the flags, so toggles made here do not reach chattaBox.
		if (keyCode == -7) {
			chattaBox.display.setCurrent(chattaBox.canvasReader);
		} else if (keyCode == -6) {
			// Save: the chat screen reads the midlet's flags
			chattaBox.flashStatus = flashStatus;
			chattaBox.vibrateStatus = vibrateStatus;
			chattaBox.display.setCurrent(chattaBox.canvasReader);
		} else if (keyCode == -1) {
			// With two rows, both keys move between 0 and 1: -1 takes 0 to 1 and 1 to 0, and -2
			// does the same, so each press moves the highlight to the other row.
			if (status <= 0) {
				status = 1;
				repaint();
			} else {
				status = status - 1;
				repaint();
			}
		} else if (keyCode == -2) {
			if (status >= 1) {
				status = 0;
				repaint();
			}

			else {
				status = status + 1;
				repaint();
			}
		}
		else if (keyCode == -5) {
			// Select toggles the highlighted row's flag and marks the row for drawing.
			if (status == 0) {
				paintBox = 1;
				boxToPaint = 0;
				// 1 - flag flips between 0 and 1: 0 becomes 1 and 1 becomes 0.
				flashStatus = 1 - flashStatus;

				repaint();

			} else if (status == 1) {
				paintBox = 1;
				boxToPaint = 1;
				vibrateStatus = 1 - vibrateStatus;
				repaint();
			}

		}

	}
}
