// Stand-in for the B4A runtime's network library classes SocketWrapper, SocketWrapper.ServerSocketWrapper,
// SocketWrapper.UDPSocket and UDPSocket.UDPPacket (anywheresoftware.b4a.objects), written from their callers
// (tcp, edps_erp, general._getmyip, sipcalls).
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** A TCP client socket. Connect runs on a background thread and raises eventName_connected(boolean). */
public class SocketWrapper extends AbsObjectWrapper<Socket> {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(Locale.ROOT);
		setObject(new Socket());
	}

	/** timeout in milliseconds; 0 waits as long as the system does. */
	public void Connect(final BA ba, final String host, final int port, final int timeout) {
		final Socket socket = getObject();
		final SocketWrapper sender = this;
		Thread t = new Thread(() -> {
			boolean ok;
			try {
				socket.connect(new InetSocketAddress(host, port), Math.max(0, timeout));
				ok = true;
			} catch (Exception e) {
				ba.setLastException(e);
				ok = false;
			}
			ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_connected", false, new Object[] {ok});
		}, "SocketWrapper-connect");
		t.setDaemon(true);
		t.start();
	}

	public boolean getConnected() {
		Socket s = getObjectOrNull();
		return s != null && s.isConnected() && !s.isClosed();
	}

	public InputStream getInputStream() throws IOException {
		return getObject().getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return getObject().getOutputStream();
	}

	public void Close() throws IOException {
		Socket s = getObjectOrNull();
		if (s != null)
			s.close();
	}

	/** Only GetMyIP is used: the device's own address. */
	public static class ServerSocketWrapper {
		/** The first IPv4 address of an interface that is up and not loopback, else 127.0.0.1. */
		public String GetMyIP() throws IOException {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback())
					continue;
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (a instanceof Inet4Address && !a.isLoopbackAddress())
						return a.getHostAddress();
				}
			}
			return "127.0.0.1";
		}
	}

	/** A UDP socket bound to a port; each datagram raises eventName_packetarrived(UDPPacket) on the main thread. */
	public static class UDPSocket extends AbsObjectWrapper<DatagramSocket> {
		public void Initialize(final BA ba, String eventName, int port, final int receiveBufferSize) throws IOException {
			final String event = eventName.toLowerCase(Locale.ROOT) + "_packetarrived";
			final DatagramSocket socket = new DatagramSocket(port);
			setObject(socket);
			final UDPSocket sender = this;
			Thread t = new Thread(() -> {
				// Here a receive buffer size of 0 or less still starts receiving, with 8192-byte
				// buffers, and sizes above 65536 are cut to 65536; in B4A, passing 0 means the
				// socket receives no packets at all.
				int size = receiveBufferSize > 0 ? Math.min(receiveBufferSize, 65536) : 8192;
				while (!socket.isClosed()) {
					try {
						DatagramPacket p = new DatagramPacket(new byte[size], size);
						socket.receive(p);
						UDPPacket packet = new UDPPacket();
						packet.setObject(p);
						ba.raiseEventFromDifferentThread(sender, null, 0, event, false, new Object[] {packet});
					} catch (IOException e) {
						if (!socket.isClosed())
							BA.Log("UDPSocket: " + e);
						return;
					}
				}
			}, "UDPSocket-receive");
			t.setDaemon(true);
			t.start();
		}

		public void Close() {
			DatagramSocket s = getObjectOrNull();
			if (s != null)
				s.close();
		}

		public static class UDPPacket extends AbsObjectWrapper<DatagramPacket> {
			public byte[] getData() {
				return getObject().getData();
			}

			public int getOffset() {
				return getObject().getOffset();
			}

			public int getLength() {
				return getObject().getLength();
			}
		}
	}
}
