/*
 * Builds the activation screen: a text block about the time left and a numeric field for the
 * Activation ID, with both of its commands handled by the form itself. Exit returns to the
 * midlet's canvasReader, as does an Alert dismiss, and Activate hands the typed digits to the
 * midlet's activateApp.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;


public class ActivationForm extends Form implements CommandListener {

    public String contentsText = "You've got ";
    public String contentsTextII = " left for your ChattaBox to expire! If you wish to continue to use ChattaBox, you'll need to activate it. All you need to do is look for one of our vendors, provide your Product ID and you will be given an Activation ID. To get a list of our vendors, call or text any of the following numbers, +2340000000001, +2340000000002, +2340000000003, +2340000000004, +2340000000005. Your Product ID is ";

    public StringItem contents;
    private TextField text;
	ChattaBox midlet;

	public ActivationForm(ChattaBox m) {
		super("Activate Your ChattaBox");
		midlet = m;

		text = new TextField("Enter Activation ID", null, 60, TextField.NUMERIC);
		// contents starts with only contentsText; contentsTextII is not appended here, and both
		// texts are public fields.
		contents = new StringItem(null, contentsText);
		append(contents);
		append(text);
		addCommand(exitCommand);
		addCommand(activateCommand);
		setCommandListener(this);
    }

	public static final Command exitCommand = new Command("Chill", Command.EXIT, 0);
    public static final Command activateCommand = new Command("Activate", Command.OK, 1);

	public void commandAction(Command c, Displayable s) {
		if (c == exitCommand) {
			midlet.display.setCurrent(midlet.canvasReader);
		}

		else if (c == Alert.DISMISS_COMMAND) {
			midlet.getDisplay().setCurrent(midlet.canvasReader);
		} else {
			// Any command other than exit or dismiss lands here; the NUMERIC field holds up to 60
			// digits and may still be empty.
			midlet.activateApp(text.getString());
		}
    }

}
