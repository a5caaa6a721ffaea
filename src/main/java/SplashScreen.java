/*
 * Full-screen splash canvas. paint clears to white, then draws the bundled logo centred
 * horizontally and 50 pixels above centre, followed by a bold title and credit lines centred
 * beneath it. All drawing after the clear sits in one try, so if the logo cannot be loaded no text
 * is drawn either.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SplashScreen extends Canvas implements CommandListener
{
	MIDlet midlet = null;
	int operation;

	public SplashScreen(MIDlet m)
	{
		midlet = m;
		setFullScreenMode(true);
	}

	public void paint(Graphics g)
	{
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		drawLoader(g);
	}

	public void commandAction(Command command, Displayable displayable) {
		
	}
	
	int boxSize = ((getWidth() / 2) / 150);
	private void drawLoader(Graphics g)
	{try{
		
Image tab = Image.createImage("/logo.png");

		int width = tab.getWidth();
		int height = tab.getHeight();
		int x = (getWidth() - width) / 2;
		// For a 240 by 320 screen and a 100 by 80 logo, x = 70 and y = 120 - 50 = 70.
		int y = (getHeight() - height) / 2 - 50;
		
		g.drawImage(tab, x, y, Graphics.TOP | Graphics.LEFT);
		
		Font boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM);
		g.setFont(boldFont);
		g.setColor(0x000000);
	 x = (getWidth() - boldFont.stringWidth("ChattaBox v2.0.1")) / 2;
	 // The title starts 10 pixels below the logo, at 160 in that example.
	 int titleY = y + 10 + height;
		g.drawString("ChattaBox v2.0.1", x, titleY, Graphics.TOP | Graphics.LEFT);
		
		Font boldFont2 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		g.setFont(boldFont2);
		g.setColor(0x000000);
	 x = (getWidth() - boldFont2.stringWidth("Developed By")) / 2;
	 // The credits start 30 pixels below the logo, at 180 in that example, and each further line
	 // sits one font height lower.
	 y = y + 30 + height;
		g.drawString("Developed By", x, y, Graphics.TOP | Graphics.LEFT);
		y = y + boldFont2.getHeight();
		x = (getWidth() - boldFont2.stringWidth("Northwind Labs")) / 2;
		g.drawString("Northwind Labs", x, y, Graphics.TOP | Graphics.LEFT);
		y = y + boldFont2.getHeight();
		x = (getWidth() - boldFont2.stringWidth("www.vendor.example")) / 2;
		g.drawString("www.vendor.example", x, y, Graphics.TOP | Graphics.LEFT);
}
	catch (Exception e){}
	}

}
