/*
 * Chat screen for one stream connection. setStreams opens the streams, sendData writes outgoing
 * text, and readData, which blocks in read until the stream ends or fails, collects incoming
 * characters up to a terminator and hands each finished message to the paint side. The two sides
 * meet in the message field and the aReader TextReader, both guarded by aReader's monitor.
 * readOperation tells drawChatHistory whether to redraw, take in the new message or scroll. Key
 * presses switch to textForm or canvasReader, or set a scroll mode and repaint.
 */
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ServerCanvasChat extends Canvas  {
	 ChattaBox midlet;
	 Font font;
	
	int headerSize = 20;
	private StreamConnection connection;
	String message="";
	/**
	 * Selects the drawChatHistory branch: 0 redraws, 1 takes in message, 2 and 3 scroll; a value
	 * outside 0 to 3 draws no history.
	 */
	public int readOperation = 0;
	String temp = "";

	 public ServerCanvasChat(ChattaBox chattaBox) {
		 
		 setFullScreenMode(true);
		 midlet = chattaBox;
	}
	
	
	

	public void paint(Graphics g) {
	
		 g.setColor(0xffffff);
		 g.fillRect(0, 0, getWidth(), getHeight());
		 drawGradient(g);
		 paintHeader(g);
		
			drawButtons(g);
			
			drawChatHistory(g);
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
	
	private void drawButtons(Graphics g) {
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(font);

		int y = (headerSize / 2 - font.getHeight() / 2);
		int smallSpace = getHeight() - headerSize;
		y = (y + smallSpace);
		System.out.println(y);
		System.out.println(getHeight());
		System.out.println(smallSpace);
		
		g.setColor(0xffffff);
		g.drawString(
				"X-it", getWidth()
						- 3, y, Graphics.RIGHT | Graphics.TOP);
		g.drawString("Yan", 2,
				y, Graphics.LEFT | Graphics.TOP);
	}
	
	
	/**
	 * -6 and -5 both open textForm; -7 returns to canvasReader with its operation reset; -1 and -2
	 * select the scroll branches and repaint.
	 */
	protected void keyPressed(int keyCode) {
			if (keyCode == -6){
			midlet.getDisplay().setCurrent(midlet.textForm);
		}
		else if (keyCode == -5){
			midlet.getDisplay().setCurrent(midlet.textForm);
		}
		
		else if  (keyCode == -7){
			midlet.getDisplay().setCurrent(midlet.canvasReader);
			midlet.canvasReader.operation = 0;
			midlet.canvasReader.repaint();
		}
		
		else if (keyCode == -1){
		
			readOperation=2;
		
			repaint();
		}
		else if (keyCode == -2){
			
			readOperation=3;
			
			repaint();
		}
	
	}




	protected void keyReleased(int keyCode) {
		
	}




	protected void keyRepeated(int keyCode) {
		
	}




	protected void pointerDragged(int x, int y) {
		
	}




	protected void pointerPressed(int x, int y) {
		
	}




	protected void pointerReleased(int x, int y) {
		
	}




	public void commandAction(Command command, Displayable displayable) {
		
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

/**
 * Holds the chat lines; its monitor is the lock that readData and the paint thread share for
 * message.
 */
public TextReader aReader=new TextReader();	

private void drawChatHistory(Graphics g) {
	if (readOperation == 0)
	{
		g.setColor(0x000000);
		
		// Room left for the history between the two 20-pixel bars plus 4 pixels: a 320-pixel
		// screen gives 320 - 44 = 276.
		int difference = 2 * headerSize + 4;
		
		int remainingHeight = getHeight() - difference;

		aReader.x = 2;
		aReader.y = 24;
		
		aReader.paint(g, getWidth() - 3, remainingHeight);
		
	}
	
	
else	if (readOperation == 1)
	{
		g.setColor(0x000000);
		
		int difference = 2 * headerSize + 4;
		int remainingHeight = getHeight() - difference;
		aReader.x = 2;
		aReader.y = 22;
		synchronized (aReader) {
		aReader.setText(g, message, getWidth(), getWidth() - 3, remainingHeight);
		
		
		// Clearing message under the lock tells readData the text has been taken, so it will not
		// add it a second time.
		message = "";
		}
	
	
		System.out.println("The message " + message);
	}
	
else	if (readOperation == 2)
	{
		g.setColor(0x000000);
		
		int difference = 2 * headerSize + 4;
		int remainingHeight = getHeight() - difference;
		
		aReader.scrollup(g, getWidth() - 3, remainingHeight);
	}
	
else	if (readOperation == 3)
	{
		g.setColor(0x000000);
		int difference = 2 * headerSize + 4;
		int remainingHeight = getHeight() - difference;
		aReader.scrolldown(g, getWidth() - 3, remainingHeight);
	}


}
private OutputStream writer = null;
private InputStream reader = null;

/**
 * Must be called before sendData or readData; the output stream is opened first, and if that fails
 * the input stream is not opened and the error is only printed.
 */
public void setStreams(StreamConnection connections) {
	this.connection = connections;
	try {
		this.writer = this.connection.openOutputStream();
		this.reader = this.connection.openInputStream();
	} catch (Exception e) {
		System.out.println(e);
		System.out.println("setStreams");
	}

}

public void sendData(String data) {
	try {
		// Writes the string's bytes in the platform default encoding and adds no end marker of its
		// own.
		this.writer.write(data.getBytes());

		this.writer.flush();
	} catch (Exception e) {
		System.out.println(e);
		System.out.println("sendData");
	}

}
String data = "";
public void readData() {
	try {
		// a pound sign marks the end of a message
		char terminator = (char) 163;
		int value;
		while ((value = this.reader.read()) != -1) {
		// Each byte is taken as one character, so the terminator test compares the raw byte value
		// against 163.
		char received = (char) value;
		if (received==terminator) {
		// The paint thread takes message under the same lock; one it has not taken yet goes into
		// the reader's lines first, as TextForm does, so it is not lost.
		synchronized (aReader) {
			if (!message.equals("")) {
				// The first three characters become the salutation and the rest is wrapped to the
				// screen width, so a pending message needs at least three characters.
				aReader.setSalutation(message.substring(0, 3));
				aReader.formatString(message.substring(3), getWidth());
			}
			message = data;
		}
			// Flash and vibrate follow the midlet's flags as last set by the settings screens.
			if (midlet.flashStatus==1){
				midlet.getDisplay().flashBacklight(1500);
			}
			if (midlet.vibrateStatus==1){
				midlet.getDisplay().vibrate(1500);
			}
			// The paint thread takes in the new message in mode 1 on the next repaint; data is
			// cleared afterwards to collect the next message.
			readOperation = 1;
			repaint();
			data = "";
		
			
		}
		else{
			data = data + String.valueOf(received);
		}
		System.out.println(received);
		}
	} catch (Exception e) {
		System.out.println(e);
		System.out.println("readData");
	}
}
public void closeDevice() {
	try {
		// All three closes share one try, so an exception from one skips the closes after it and
		// is ignored.
		this.connection.close();
		this.writer.close();
		this.reader.close();
	}
	catch (Exception ce) { }
}
	
}
