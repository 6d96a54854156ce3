// Stand-in for the B4A RandomAccessFile library's B4XSerializator (anywheresoftware.b4a.randomaccessfile),
// written from its only caller: edps_erp creates one in Class_Globals and never calls a member on it.
package anywheresoftware.b4a.randomaccessfile;

public class B4XSerializator {
}
