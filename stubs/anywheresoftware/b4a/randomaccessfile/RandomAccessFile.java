// Stand-in for the B4A RandomAccessFile library's RandomAccessFile (anywheresoftware.b4a.randomaccessfile),
// written from its caller (general._writeallbytes).
package anywheresoftware.b4a.randomaccessfile;

import java.io.File;
import java.io.IOException;

public class RandomAccessFile {
	private java.io.RandomAccessFile file;

	/** Opens dir/fileName, creating it when it is not read-only. */
	public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
		file = new java.io.RandomAccessFile(new File(dir, fileName), readOnly ? "r" : "rw");
	}

	/** Writes length bytes of buffer from start at the file position; returns the count written. */
	public int WriteBytes(byte[] buffer, int start, int length, long position) throws IOException {
		file.seek(position);
		file.write(buffer, start, length);
		return length;
	}

	public void Close() throws IOException {
		if (file != null)
			file.close();
		file = null;
	}
}
