// Stand-in for the B4A USB library's UsbManagerWrapper and its nested device, interface and endpoint wrappers
// (anywheresoftware.b4a.objects.usb), written from their only caller (tgusbprint, which just creates them).
// A device stand-in: no USB device is ever attached, so these wrappers are never set.
package anywheresoftware.b4a.objects.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import anywheresoftware.b4a.AbsObjectWrapper;

public class UsbManagerWrapper extends AbsObjectWrapper<UsbManager> {
	public static class UsbDeviceWrapper extends AbsObjectWrapper<UsbDevice> {
	}

	public static class UsbInterfaceWrapper extends AbsObjectWrapper<UsbInterface> {
	}

	public static class UsbEndpointWrapper extends AbsObjectWrapper<UsbEndpoint> {
	}
}
