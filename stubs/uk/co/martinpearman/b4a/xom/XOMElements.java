// Stand-in for the XOM library's XOMElements (uk.co.martinpearman.b4a.xom.XOMElements), written from its callers; wraps nu.xom.Elements.
package uk.co.martinpearman.b4a.xom;

import anywheresoftware.b4a.AbsObjectWrapper;
import nu.xom.Elements;

public class XOMElements extends AbsObjectWrapper<Elements> {
	static XOMElements wrap(Elements e) {
		XOMElements w = new XOMElements();
		AbsObjectWrapper.ConvertToWrapper(w, e);
		return w;
	}

	public XOMElement GetElement(int index) {
		return XOMElement.wrap(getObject().get(index));
	}

	public int Size() {
		return getObject().size();
	}
}
