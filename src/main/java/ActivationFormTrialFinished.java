/*
 * Builds the screen shown once the trial has run out: a fixed text ending with the Product ID
 * label and a numeric Activation ID field, with both commands handled by the form itself. Unlike
 * the time-left form, its exit command ends the whole MIDlet instead of going back to the menu,
 * while an Alert dismiss still returns to canvasReader.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;


public class ActivationFormTrialFinished extends Form implements CommandListener {

    String contentsText = "Hello, the 5 day trial period for your ChattaBox has expired! If you want to continue to use ChattaBox, you need to activate it. All you to do is look for one of our vendors, provide your Product ID and you will be given an Activation ID. To get a list of our vendors, call or text any of the following numbers, +2340000000001, +2340000000002, +2340000000003, +2340000000004. Your Product ID is ";

    private TextField text;
	ChattaBox midlet;
    public StringItem contents;

	public ActivationFormTrialFinished(ChattaBox m) {
		super("Activate Your ChattaBox");
		midlet = m;

		text = new TextField("Enter Activation ID", null, 60, TextField.NUMERIC);
		// The text ends at the Product ID label; no ID is appended to it here.
		contents = new StringItem(null, contentsText);
		append(contents);
		append(text);
		addCommand(exitCommand);
		addCommand(activateCommand);
		setCommandListener(this);
    }

	public static final Command exitCommand = new Command("X-it", Command.EXIT, 0);
    public static final Command activateCommand = new Command("Activate", Command.OK, 1);

	public void commandAction(Command c, Displayable s) {
		if (c == exitCommand) {
			midlet.exitMIDlet();
		}

		else if (c == Alert.DISMISS_COMMAND) {
			midlet.getDisplay().setCurrent(midlet.canvasReader);
		} else {
			// Activate, or any command other than the two above, passes the field's digits,
			// possibly empty, to activateApp.
			midlet.activateApp(text.getString());
		}
    }
    
}
