// Stand-in for the XOM library's XOMBuilder (uk.co.martinpearman.b4a.xom.XOMBuilder), written from its callers; over nu.xom.
package uk.co.martinpearman.b4a.xom;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.StringReader;
import nu.xom.Builder;
import nu.xom.Document;

public class XOMBuilder {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(java.util.Locale.ROOT);
	}

	/**
	 * Parses xml and raises {@code <event>_builddone(XOMDocument doc, Object tag)} through a post on the main looper,
	 * so a WaitFor placed right after this call receives it. doc is null when the text is not well-formed XML.
	 */
	public void BuildFromString(BA ba, String xml, String baseUri, Object tag) {
		XOMDocument doc = null;
		try {
			Builder b = new Builder();
			Document d = baseUri == null || baseUri.isEmpty() ? b.build(new StringReader(xml)) : b.build(new StringReader(xml), baseUri);
			doc = new XOMDocument();
			AbsObjectWrapper.ConvertToWrapper(doc, d);
		} catch (Exception e) {
			BA.LogInfo("XOMBuilder: " + e);
			doc = null;
		}
		ba.raiseEventFromUI(this, eventName + "_builddone", doc, tag);
	}
}
