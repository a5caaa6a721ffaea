import java.io.InterruptedIOException;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Server side of a chat. It advertises the service and waits for a single client. The listener
 * methods are empty because this class never searches.
 */
public class BluetoothServer implements DiscoveryListener {

	ChattaBox midlet; //MIDlet

	private static final String serviceName = "ChattaBoxChat";
    private static final String myServiceUUID = "2D26618601FB47C28D9F10B8EC891363";
	UUID SERVICEUUID;
	public BluetoothServer(ChattaBox m) {
		midlet = m;
	}
	/**
	 * Built while SERVICEUUID is still null, so this array holds null; setUpServer sets the field
	 * afterwards.
	 */
	private UUID[] uuids = {SERVICEUUID};
	StreamConnectionNotifier scn;
	StreamConnection sc;
	private DiscoveryAgent discoveryAgent;
	LocalDevice localDevice;
	private RemoteDevice device;

	public void setUpServer() {
		// acceptAndOpen blocks until a client connects, so it runs on its own thread to keep the
		// UI responsive.
		Thread th = new Thread() {
			public void run() {
				try {

					localDevice = LocalDevice.getLocalDevice();
					// GIAC makes this device visible to the client's general inquiry.
					localDevice.setDiscoverable(DiscoveryAgent.GIAC);
					SERVICEUUID = new UUID(myServiceUUID, false);
					// Must carry the same UUID the searcher looks for; "localhost" marks a server
					// URL.
					String connURL = "btspp://localhost:" + SERVICEUUID.toString() + ";name=" + serviceName;
					scn = (StreamConnectionNotifier) Connector.open(connURL);
					sc = scn.acceptAndOpen();
					System.out.println("Received Connection");
					midlet.getDisplay().setCurrent(midlet.serverCanvasChat);
					midlet.serverCanvasChat.setStreams(sc);
					midlet.serverCanvasChat.readData();

				} catch (Exception e) {
					System.out.print(e);
					// With Bluetooth off or no service opened, the menu comes back with a notice;
					// CanvasReader shows its waiting state before it starts this thread, so the reset
					// stands. A notifier closed at exit interrupts acceptAndOpen and brings none.
					if (!(e instanceof InterruptedIOException)) {
						midlet.canvasReader.operation = 0;
						midlet.getDisplay().setCurrent(new Alert("ChattaBox", "Could not access your Bluetooth Device", null, AlertType.ERROR), midlet.canvasReader);
					}
				}
			}
		};

		th.start();
	}

	/**
	 * sc is still null while no client has connected, and then only the notifier is closed; an
	 * error, such as a notifier that never opened, is ignored.
	 */
	public void closeDevice() {
		try {
			if (sc != null)
				sc.close();
			scn.close();
		} catch (Exception e) {
		}
	}

    public void serviceSearchCompleted(int transID, int respCode) {}

    public void servicesDiscovered(int transID, ServiceRecord[] serviceRecords) {}

    public void inquiryCompleted(int discType) {}

    /**
     * Called upon the discovery of a remote device.
     */
    public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {}

}
