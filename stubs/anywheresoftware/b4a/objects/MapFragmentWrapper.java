// Stand-in for the B4A GoogleMaps library's MapFragment (anywheresoftware.b4a.objects.MapFragmentWrapper), written
// from its callers: gpstracking only declares a GoogleMap. A plain stand-in; there is no maps service.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Its GoogleMap declares no map methods of its own, while the library's GoogleMap wraps a live
 * map.
 */
public class MapFragmentWrapper {
	/** The map object; never initialized here. */
	public static class GoogleMapWrapper extends AbsObjectWrapper<Object> {
	}
}
