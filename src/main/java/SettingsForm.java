/*
 * Two-entry multiple-choice list for whether the phone flashes or vibrates on incoming messages,
 * backed by records 4 and 5 of the ChattaBox record store. The constructor adds the entries before
 * loadControls ticks them from the store. Save writes the ticks back and sets the midlet's flags;
 * Back only returns to canvasReader.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

public class SettingsForm extends List implements CommandListener {

	ChattaBox midlet;
	StringItem contents;
	List list;
	String[] elements;
	
	RecordStore recordStore;
	
	
	
	public SettingsForm(ChattaBox chattaBox) {
		
		super("When Messages Arrive: ", List.MULTIPLE);

		midlet = chattaBox;
		
		this.append("Flash Phone ", null);
		this.append("Vibrate ", null);

		
		this.addCommand(backCommand);
		this.addCommand(saveCommand);
		this.setCommandListener(this);
		// Runs after the appends because setSelectedIndex needs the entries to exist.
		loadControls();

		
		
	}

	public static final Command backCommand = new Command("Back",
			Command.EXIT, 1);
	public static final Command saveCommand = new Command("Save",
			Command.OK, 0);
	
	public void commandAction(Command command, Displayable displayable) {

		
		if (command == backCommand) {
			
			midlet.getDisplay().setCurrent(midlet.canvasReader);
			
	
		} 

		 else if (command == saveCommand) {
			 saveSettings();
			 midlet.getDisplay().setCurrent(midlet.canvasReader);
			 
		
		}
	}

	int flashStatus = 0;
	int vibrateStatus = 0;
	
	private void saveSettings() {
		// A ticked box writes "1" and an unticked one "0", as loading reads them, and sets the
		// midlet's flag the same way.
		try {
			recordStore = RecordStore.openRecordStore("ChattaBox", true);
		} catch (Exception pe) {}
		if (isSelected(0)){
			
		
			try {
				
				byte[] bytes = "1".getBytes();
				midlet.flashStatus = 1;
				// setRecord only replaces an existing record; if record 4 is absent it throws, the
				// catch swallows it, and only the midlet's flag has changed.
				recordStore.setRecord(4, bytes, 0, bytes.length);
			} catch (Exception pe) {}
	}
		else {
			
			
				try {
					
					byte[] bytes = "0".getBytes();
					midlet.flashStatus = 0;
					recordStore.setRecord(4, bytes, 0, bytes.length);
				} catch (Exception pe) {}
		}
	

		if (isSelected(1)){
		
			
			try {
				
				byte[] bytes = "1".getBytes();
				midlet.vibrateStatus = 1;
				recordStore.setRecord(5, bytes, 0, bytes.length);
			} catch (Exception pe) {}
	}
		else {
			
			
				try {
					
					byte[] bytes = "0".getBytes();
					midlet.vibrateStatus = 0;
					recordStore.setRecord(5, bytes, 0, bytes.length);
				} catch (Exception pe) {}
		}

	}

	private void loadControls() {
		try {
		recordStore = RecordStore.openRecordStore("ChattaBox", true);
		// Both records are read before either is applied, so if either is missing both entries
		// stay unticked; a value that does not parse as a number stops processing at its check,
		// and only a stored 1 ticks an entry and sets the flag.
		byte[] bytes = recordStore.getRecord(4);
		byte[] bytesII = recordStore.getRecord(5);
		String flash = new String(bytes);
		String vibrate = new String(bytesII);
	if (Integer.parseInt(flash)== 1)
	{
		 setSelectedIndex(0, true);
		 midlet.flashStatus = 1;
	
	}
	if (Integer.parseInt(vibrate)== 1)
	{
		 setSelectedIndex(1, true);
		 midlet.vibrateStatus = 1;
	
	}
	
	}
			catch (Exception e){}
			}
		
		
	}
