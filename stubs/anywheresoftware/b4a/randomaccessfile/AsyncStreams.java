// Stand-in for the B4A RandomAccessFile library's AsyncStreams (anywheresoftware.b4a.randomaccessfile.AsyncStreams),
// written from its callers (tcp, edps_erp, printer, tgprintblueooth, viva_tcp, tgprintcloud).
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import anywheresoftware.b4a.BA;

/**
 * Reads the input stream on one thread, raising prefix_newdata(byte[]) on the main thread for each chunk read,
 * and writes queued buffers on another. End of input raises prefix_terminated, a failure prefix_error (the
 * exception is recorded as the BA's last exception); either closes the streams.
 */
public class AsyncStreams {
	private Session session;

	public void Initialize(BA ba, InputStream in, OutputStream out, String eventPrefix) {
		if (session != null)
			session.close();
		session = new Session(ba, in, out, eventPrefix.toLowerCase(Locale.ROOT));
		session.start();
	}

	public boolean IsInitialized() {
		return session != null;
	}

	/** Queues the bytes for writing; false when the stream is closed or the queue is full. */
	public boolean Write(byte[] data) {
		return session != null && session.write(data);
	}

	/** Writes what is queued, then closes the streams. */
	public void SendAllAndClose() {
		if (session != null)
			session.sendAllAndClose();
	}

	public void Close() {
		if (session != null)
			session.close();
	}

	/** One Initialize: its streams, threads and write queue. A later Initialize leaves this one's events out. */
	private final class Session {
		private final byte[] closeMark = new byte[0];
		private final BA ba;
		private final InputStream in;
		private final OutputStream out;
		private final String prefix;
		private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>(100);
		private volatile boolean closed;

		Session(BA ba, InputStream in, OutputStream out, String prefix) {
			this.ba = ba;
			this.in = in;
			this.out = out;
			this.prefix = prefix;
		}

		void start() {
			if (in != null)
				thread(this::readLoop, "AsyncStreams-reader");
			if (out != null)
				thread(this::writeLoop, "AsyncStreams-writer");
		}

		private void thread(Runnable r, String name) {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			t.start();
		}

		boolean write(byte[] data) {
			return !closed && out != null && queue.offer(data.clone());
		}

		void sendAllAndClose() {
			if (!closed && (out == null || !queue.offer(closeMark)))
				close();
		}

		synchronized void close() {
			if (closed)
				return;
			closed = true;
			queue.clear();
			queue.offer(closeMark);
			closeStreams();
		}

		private void closeStreams() {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}

		/** Ends the session from a worker thread; raises the event unless it was closed already. */
		private void end(String event, Exception e) {
			synchronized (this) {
				if (closed)
					return;
				closed = true;
				closeStreams();
			}
			if (e != null)
				ba.setLastException(e);
			raise(event);
		}

		private void raise(String event, Object... params) {
			ba.raiseEventFromDifferentThread(AsyncStreams.this, null, 0, prefix + event, false, params);
		}

		private void readLoop() {
			byte[] buffer = new byte[8192];
			try {
				while (!closed) {
					int n = in.read(buffer);
					if (n < 0) {
						end("_terminated", null);
						return;
					}
					if (n > 0 && !closed)
						raise("_newdata", (Object) Arrays.copyOf(buffer, n));
				}
			} catch (IOException e) {
				end("_error", e);
			}
		}

		private void writeLoop() {
			try {
				while (true) {
					byte[] data = queue.take();
					if (data == closeMark) {
						synchronized (this) {
							if (!closed) {
								out.flush();
								closed = true;
								closeStreams();
							}
						}
						return;
					}
					out.write(data);
					out.flush();
				}
			} catch (IOException e) {
				end("_error", e);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
