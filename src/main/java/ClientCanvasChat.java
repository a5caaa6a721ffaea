/*
 * Canvas that stores the ChattaBox MIDlet it is given; its paint method draws nothing.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ClientCanvasChat extends Canvas {
    
    ChattaBox midlet;
    
    public ClientCanvasChat(ChattaBox chattaBox) {
    
        midlet = chattaBox;
    }
    
    public void paint(Graphics g) {
    
    }
    
}
