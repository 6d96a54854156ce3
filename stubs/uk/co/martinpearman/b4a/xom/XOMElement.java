// Stand-in for the XOM library's XOMElement (uk.co.martinpearman.b4a.xom.XOMElement), written from its callers; wraps nu.xom.Element.
// A child that is not there comes back as an XOMElement that is not initialized.
package uk.co.martinpearman.b4a.xom;

import anywheresoftware.b4a.AbsObjectWrapper;
import nu.xom.Element;

public class XOMElement extends AbsObjectWrapper<Element> {
	static XOMElement wrap(Element e) {
		XOMElement w = new XOMElement();
		AbsObjectWrapper.ConvertToWrapper(w, e);
		return w;
	}

	/** null when the attribute is absent. */
	public String GetAttributeValueByName(String name) {
		return getObject().getAttributeValue(name);
	}

	public XOMElements GetChildElementsByName(String name) {
		return XOMElements.wrap(getObject().getChildElements(name));
	}

	public XOMElements GetChildElementsByNameAndNamespace(String name, String namespaceUri) {
		return XOMElements.wrap(getObject().getChildElements(name, namespaceUri));
	}

	public XOMElement GetFirstChildElementByName(String name) {
		return wrap(getObject().getFirstChildElement(name));
	}

	public XOMElement GetFirstChildElementByNameAndNamespace(String name, String namespaceUri) {
		return wrap(getObject().getFirstChildElement(name, namespaceUri));
	}

	/** The text content of the element and all its descendants. */
	public String getValue() {
		return getObject().getValue();
	}
}
