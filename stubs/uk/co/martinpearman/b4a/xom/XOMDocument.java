// Stand-in for the XOM library's XOMDocument (uk.co.martinpearman.b4a.xom.XOMDocument), written from its callers; wraps nu.xom.Document.
package uk.co.martinpearman.b4a.xom;

import anywheresoftware.b4a.AbsObjectWrapper;
import nu.xom.Document;

public class XOMDocument extends AbsObjectWrapper<Document> {
	public XOMElement getRootElement() {
		return XOMElement.wrap(getObject().getRootElement());
	}
}
