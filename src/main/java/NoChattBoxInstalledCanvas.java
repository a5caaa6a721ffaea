/*
 * Shows a full-screen notice between the app's orange top bar and dark bottom bar. paint clears to
 * white, then draws the bars, the title, the two corner labels and the centred notice, in that
 * order. The order matters because formatString measures text with whatever font the previous step
 * left in the shared font field. drawNotifications wraps wholeNotification into tempMessage, draws
 * it, then empties the vector so the next paint starts afresh. keyPressed hands the display back
 * to the midlet's canvasReader or to the searcher's device list.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class NoChattBoxInstalledCanvas extends Canvas {
	
	ChattaBox midlet;
	Font font;
	int headerSize = 20;
	/**
	 * Lines produced by formatString for one paint; drawNotifications replaces it with an empty
	 * vector after drawing, so lines never pile up across repaints.
	 */
	private Vector tempMessage = new Vector();
	
	 public NoChattBoxInstalledCanvas(ChattaBox chattaBox) {
		 
		 midlet = chattaBox;
		 setFullScreenMode(true);
	}

	public void paint(Graphics g) {

		 g.setColor(0xffffff);
		 g.fillRect(0, 0, getWidth(), getHeight());
		 
		 drawGradient(g);
			paintHeader(g);
		
			drawButtons(g);
			drawNotifications(g);
	}
	
	private void drawButtons(Graphics g) {
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(font);
		 g.setColor(0xffffff);
		// Vertically centres the labels in the bottom bar: with headerSize 20, a 14-pixel font and
		// a 320-pixel screen, y = 10 - 7 + 300 = 303.
		int y = (headerSize / 2 - font.getHeight() / 2);
		int smallSpace = getHeight() - headerSize;
		y = (y + smallSpace);
		g.drawString(
				"Back", getWidth()
						- 3, y, Graphics.RIGHT | Graphics.TOP);
		g.drawString(
				"Home", 2, y, Graphics.LEFT | Graphics.TOP);
	}
	private void drawGradient(Graphics g) {

		Gradient.gradientBox(g, 0xf78e31, 0xd36418, 0, 0, getWidth(),
				headerSize, 0);

		// The bottom bar starts one pixel below getHeight() - headerSize, the row where the
		// separator line is drawn afterwards.
		Gradient.gradientBox(g, 0x666666, 0x000000, 0, getHeight()
				- headerSize + 1, getWidth(), headerSize, 0);

		g.setColor(0x000000);
		g.drawLine(0, headerSize, getWidth(), headerSize);
		g.drawLine(0, getHeight() - headerSize, getWidth(), getHeight()
				- headerSize);
	}
	 
public void paintHeader(Graphics g) {
		
		 g.setColor(0xffffff);
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);
		g.setFont(font);

		int x = (getWidth() - font.stringWidth("ChattaBox v3.0.1")) / 2;
		// Centres the title in the header above its bottom two pixel rows: with a 16-pixel font, y
		// = (18 - 16) / 2 = 1.
		int y = ((headerSize - 2) - font.getHeight()) / 2;

		g.drawString("ChattaBox v3.0.1", x, y, Graphics.LEFT
				| Graphics.TOP);
	
}

String notification = " doesn't have ChattaBox running on his/her phone. Advise ";
String notificationII = " to run ChattaBox in order to continue your chatting! Also make sure ";
String notificationIII = " starts the yan while you join it!";
String wholeNotification = "";
public int nWidth;
int index = 0;

// Splits the text into lines that fit the screen width, breaking at spaces
public void formatString(String value, int screenWidth) {
	// Line capacity in characters, estimated from the width of 'o' in the font set before this
	// call; a 176-pixel screen with an 8-pixel 'o' gives 22.
	nWidth = screenWidth / font.charWidth('o');
	if (value.length() > nWidth) {
		
		char endCharacter = value.charAt(nWidth);
		char nextEndCharacter = value.length() > nWidth + 1 ? value.charAt(nWidth + 1) : ' ';
		// If the cut point or the character after it is a space, a plain cut at nWidth splits no
		// word; otherwise the line ends at the last space before the limit. Remainders begin with
		// that space, so on the next call a lastIndexOf result of 0 means there is no further
		// space and the hard cut applies.
		if (endCharacter != ' ' && nextEndCharacter != ' ') {
			
			int nTemp = value.substring(index, nWidth).lastIndexOf(' ');
			// a word with no space before the limit, such as a long device name, is cut hard there
			if (nTemp <= 0)
				nTemp = nWidth;
			
			tempMessage.addElement(value.substring(index, nTemp));
			// Recurses on the rest, one level per line, until what is left fits; e.g. a
			// 50-character string whose last in-range space is at 17 yields a 17-character line
			// and recurses on 33 characters starting with that space.
			formatString(value.substring(nTemp), screenWidth);
		} else {
			
			tempMessage.addElement(value.substring(index, nWidth));
			formatString(value.substring(nWidth), screenWidth);
		}
	} else {
	
		tempMessage.addElement(value);
	}
}
	
private void drawNotifications(Graphics g) {

	// Wraps using the plain small font left by drawButtons, then switches to bold for drawing, so
	// measuring and drawing use different fonts.
	formatString(wholeNotification, getWidth());
	g.setColor(0x000000);
	font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
	g.setFont(font);
		
		int notificationsheight = font.getHeight() * tempMessage.size();
		// Centres the block of lines vertically: five 15-pixel lines on a 320-pixel screen start
		// at (320 - 75) / 2 = 122.
		int y = (getHeight() - notificationsheight) / 2; 
	
		drawString(g, y);
		
		tempMessage = new Vector();
	}
	
	private void drawString(Graphics g, int y) {

		for (int i = 0; i < tempMessage.size(); i++) {

			String text = (String) tempMessage.elementAt(i);

			// Each line is centred horizontally on its own.
			int x = (getWidth() - font.stringWidth(text)) / 2;

			g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);

			y += font.getHeight();
		}

	}
	
protected void keyPressed(int keyCode) {
		
		// Two key codes, -6 and -5, lead to canvasReader with its operation reset to 0 and a
		// repaint; -7 shows the searcher's device list instead; any other key is ignored.
		if (keyCode == -6)
		{
			midlet.getDisplay().setCurrent(midlet.canvasReader);
			midlet.canvasReader.operation = 0;
			midlet.canvasReader.repaint();
		}
		else if (keyCode == -5)
		{
			midlet.getDisplay().setCurrent(midlet.canvasReader);
			midlet.canvasReader.operation = 0;
			midlet.canvasReader.repaint();
		}

		
		else if (keyCode == -7)
		{
			midlet.getDisplay().setCurrent(midlet.searcher.devicesList);
		}
		
	}
	
}
