import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Text entry screen for a chat message. Send passes the text to the chat canvas and returns to it;
 * Back returns without sending.
 */
public class TextForm extends TextBox implements CommandListener
{
    
    ChattaBox chatta;
   public   int nWidth;
    int index = 0;
  String temp = "";
    Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    public TextForm(ChattaBox chattaBox)
    {
        // Holds at most 5000 characters of any kind. Sending appends one more character, so the
        // outgoing payload can exceed this limit.
        super("Enter Yans", null, 5000, TextField.ANY);
        this.chatta = chattaBox;
        addCommand(okCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }
    public static final Command backCommand = new Command("Back", Command.EXIT, 1);
    public static final Command okCommand = new Command("Send", Command.OK, 1);

    public void commandAction(Command c, Displayable d)
    {
        try
        {
            if (c == backCommand)
            {

                chatta.display.setCurrent(chatta.serverCanvasChat);
            }
            else if (c == okCommand)
            {

                // The outgoing copy gets a trailing "£" and the "<p>" tag, so the partner sees it
                // as a partner line. The local copy uses "<m>" and no trailer.
                String sentData = "<p>" + getString() + "£";
                String typedData = "<m>" + getString();
                chatta.serverCanvasChat.sendData(sentData);

                 // The canvas keeps only the latest message in the tagged form. Any earlier one is
                 // first split back into its three-character tag and its body, then added to the
                 // reader's lines before it is replaced, under the lock the reading thread takes too.
                 synchronized (chatta.serverCanvasChat.aReader)
                 {
                 if(chatta.serverCanvasChat.message.equals(""))
                 {
                 chatta.serverCanvasChat.message = typedData;
                 }

                else 
                {
                // move the previous message into the reader before showing the new one
                chatta.serverCanvasChat.aReader.setSalutation(chatta.serverCanvasChat.message.substring(0, 3));
                // Line wrapping here uses this text box's width, not the width of the canvas.
                chatta.serverCanvasChat.aReader.formatString(chatta.serverCanvasChat.message.substring(3), getWidth());
                chatta.serverCanvasChat.message = typedData;
                }
                 }

                // Sets readOperation to 1 before the canvas is shown and repainted, so the next
                // paint treats it as a read.
                chatta.serverCanvasChat.readOperation = 1;
                chatta.display.setCurrent(chatta.serverCanvasChat);
                chatta.serverCanvasChat.repaint();

                temp = "";
                // Clears the field only after sending, so the next entry starts empty.
                setString("");

            }
        }
        catch (Exception e)
        {
            // On any failure, including a failed send, the canvas is still shown. The typed text
            // is kept in the field because the clear step is skipped.
            chatta.serverCanvasChat.readOperation = 1;
            chatta.display.setCurrent(chatta.serverCanvasChat);
            chatta.serverCanvasChat.repaint();

        }
    }
}
