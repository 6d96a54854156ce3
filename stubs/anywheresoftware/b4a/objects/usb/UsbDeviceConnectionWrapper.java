// Stand-in for the B4A USB library's UsbDeviceConnectionWrapper and UsbDeviceConnectionWrapper.UsbRequestWrapper
// (anywheresoftware.b4a.objects.usb), written from their only caller (tgusbprint). A device stand-in: no device is
// attached, so the request is never initialized and Queue fails as on an unopened connection.
package anywheresoftware.b4a.objects.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;

import anywheresoftware.b4a.AbsObjectWrapper;

public class UsbDeviceConnectionWrapper extends AbsObjectWrapper<UsbDeviceConnection> {
	public static class UsbRequestWrapper extends AbsObjectWrapper<UsbRequest> {
		/** Queues an outgoing transfer of the first length bytes of data. */
		public boolean Queue(byte[] data, int length) {
			return getObject().queue(ByteBuffer.wrap(data, 0, length));
		}
	}
}
