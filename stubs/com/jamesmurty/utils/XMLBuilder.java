// Stand-in for the XMLBuilder that B4A's XmlBuilder library exposes (com.jamesmurty.utils.XMLBuilder), written from its
// callers over the JDK's DOM. The served java-xmlbuilder jar has the same members but no public no-argument constructor,
// which the generated code calls for every XMLBuilder variable it declares.
package com.jamesmurty.utils;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLBuilder {
	private final Element element;

	public XMLBuilder() {
		element = null;
	}

	private XMLBuilder(Element element) {
		this.element = element;
	}

	public static XMLBuilder create(String name) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement(name);
		doc.appendChild(root);
		return new XMLBuilder(root);
	}

	public XMLBuilder element(String name) {
		Element child = element.getOwnerDocument().createElement(name);
		element.appendChild(child);
		return new XMLBuilder(child);
	}

	public XMLBuilder attr(String name, String value) {
		element.setAttribute(name, value);
		return this;
	}

	public XMLBuilder text(String value) {
		element.appendChild(element.getOwnerDocument().createTextNode(value == null ? "" : value));
		return this;
	}

	/** The whole document, whichever element it is asked of. */
	public String asString() throws Exception {
		StringWriter out = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(element.getOwnerDocument()), new StreamResult(out));
		return out.toString();
	}
}
