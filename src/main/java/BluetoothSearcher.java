import java.io.OutputStream;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Client side of a chat: it finds nearby devices, searches the chosen one for the chat service and
 * opens a stream to it. The platform calls the DiscoveryListener methods back on its own thread.
 */
public class BluetoothSearcher implements DiscoveryListener {

	ChattaBox controller = null;
    DevicesList devicesList;
    private boolean isBTSearchComplete = false;

	public BluetoothSearcher(ChattaBox chattaBox) {
		controller = chattaBox;
        devicesList = new DevicesList(chattaBox);

        // retrieve the discovery agent of the local Bluetooth device
        try {
            // If this fails, discoveryAgent stays null and discoverDevices asks for it again.
            discoveryAgent = LocalDevice.getLocalDevice().getDiscoveryAgent();
        }catch(BluetoothStateException ex) {message = "Could not access your Bluetooth Device"; }
	}
    
    String message = "";

    public int serviceID;
    public Vector btServicesFound;

    /**
     * Decides by the record servicesDiscovered kept in this search. With no match the controller's
     * noChattBoxInstalledCanvas is shown; otherwise it connects right away.
     */
    public void serviceSearchCompleted(int transID, int respCode) {
        if (serviceRecord == null) {
            controller.getDisplay().setCurrent(controller.noChattBoxInstalledCanvas);
        } else {
            connectToService(serviceRecord);
        }
        System.out.println("Searches Complete");
    }

    public ServiceRecord serviceRecord = null;
    public boolean isServiceFound;

    /**
     * Only the first matching record is kept. searchForService clears any earlier match, as this
     * is called only when records are found.
     */
    public void servicesDiscovered(int transID, ServiceRecord[] serviceRecords) {
        if (serviceRecords.length > 0) {
            serviceRecord = serviceRecords[0];
        } else {
            serviceRecord = null;
        }
    }

    public void inquiryCompleted(int discType) {
		switch (discType){
			case DiscoveryListener.INQUIRY_COMPLETED :
                // Hands over the shared vector itself, not a copy, so the next discoverDevices
                // also empties the controller's list.
                controller.devicesVector = devicesVector;
                controller.getDisplay().setCurrent(devicesList);
				break;

			case DiscoveryListener.INQUIRY_TERMINATED :
				message = "Discover devices terminated!";
				break;
				
			case DiscoveryListener.INQUIRY_ERROR :
				message = "Discover devices error!";
				break;
				
			default :
				break;
		}
	}

    public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {
        // Collect non duplicate devices
        if(devicesVector.indexOf(btDevice) == -1) {
            devicesVector.addElement(btDevice);
        }

        // remember the name of the last device found
        try {
          // false allows a cached name instead of asking the remote device again. A failure leaves
          // the previous name in place.
          device = btDevice.getFriendlyName(false);
        } catch (Exception e) {
        }

	}

    public Vector devicesVector = new Vector();
	private DiscoveryAgent discoveryAgent;
	private LocalDevice localDevice;
    String device;
    private static final String myServiceUUID = "2D26618601FB47C28D9F10B8EC891363";

    public void discoverDevices() {
        // Cleared before the inquiry starts so the list holds only devices from this search.
        devicesVector.removeAllElements();

		try {
			// start bluetooth discovery in inquiry mode
			if (discoveryAgent == null)
				discoveryAgent = LocalDevice.getLocalDevice().getDiscoveryAgent();
			discoveryAgent.startInquiry(DiscoveryAgent.GIAC, this);
			isServiceFound = false;
			message = "Start devices search...";
		} catch(BluetoothStateException ex) { 
			message = "Start device discovery error!";
			// told, as BluetoothServer does; the empty list then offers Refresh and Back
			controller.getDisplay().setCurrent(new Alert("ChattaBox", message, null, AlertType.ERROR), devicesList);
		}

	}

    /**
     * Must match the UUID the server registers in BluetoothServer, or the service search will find
     * nothing.
     */
    private UUID SERVICEUUID = new UUID(myServiceUUID, false);
    private UUID[] uuids = {SERVICEUUID};

    public String deviceName = "";
    StreamConnection streamconnection;
    public boolean searchForService(RemoteDevice remoteDevice) {
        try {
            deviceName = remoteDevice.getFriendlyName(true);
            // The device name is put into the notification text several times, between the
            // controller's text fragments.
            controller.noChattBoxInstalledCanvas.wholeNotification = deviceName + controller.noChattBoxInstalledCanvas.notification + deviceName + controller.noChattBoxInstalledCanvas.notificationII + deviceName + controller.noChattBoxInstalledCanvas.notificationIII;
            // The search runs asynchronously; its results come later through servicesDiscovered
            // and serviceSearchCompleted. The returned status is always false.
            serviceRecord = null;
            serviceID = discoveryAgent.searchServices(null, uuids, remoteDevice, this);
            System.out.println("Found");
        } catch (Exception e) {
            System.out.println(e);
        }
        return false;
    }

         /**
     * Starts activity on the BT stack to request a connection to the
     * given service.
     */
    public void connectToService(ServiceRecord record) {
        // If the open fails, nothing is handed to serverCanvasChat; the advice screen shows instead.
        try {
            String connurl = record.getConnectionURL(0, false);
            streamconnection = (StreamConnection) Connector.open(connurl);
            System.out.println(connurl);
        } catch (Exception e) {
            System.out.println(e);
            controller.getDisplay().setCurrent(controller.noChattBoxInstalledCanvas);
            return;
        }
        controller.serverCanvasChat.setStreams(streamconnection);
        controller.getDisplay().setCurrent(controller.serverCanvasChat);
        try {
            OutputStream os = streamconnection.openDataOutputStream();
            // Sends a first "Connected" message to the server once the link is open.
            os.write("Connected".getBytes());
        } catch (Exception e) {}
        controller.serverCanvasChat.readData();
    }

    public void closeDevice() {
        try {
            streamconnection.close();
        } catch (Exception e) {
        }
    }

}
