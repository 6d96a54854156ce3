// Stand-in for the Xml2Map class (poseidon.animamenu.box.xml2map, compiled into the app by B4A), written from its
// caller (actnewcustomer: the TAXIS AFM lookup reply). Parse(xml) turns an XML document into nested maps keyed by
// element local names (namespace prefixes dropped):
// - an element without child elements and without attributes -> its text (String, "" when empty);
// - otherwise a java.util.Map: "Attributes" -> Map of attribute local names (xmlns declarations excluded),
//   each child element by name, and "Text" -> the element's own non-blank text, if any;
// - a child name that repeats -> a java.util.List of the values in document order.
// The returned B4A Map holds the root element under its name, e.g. {Envelope={Header=..., Body={...}}}.
package poseidon.animamenu.box;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class xml2map extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.xml2map");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", xml2map.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;

    public String _class_globals() throws Exception {
        return "";
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    /** One open element while parsing. */
    private static final class Node {
        final String name;
        final LinkedHashMap<String, Object> children = new LinkedHashMap<>();
        LinkedHashMap<String, Object> attributes;
        final StringBuilder text = new StringBuilder();
        Node(String name) { this.name = name; }

        void addChild(String key, Object value) {
            if (children.containsKey(key)) {
                Object old = children.get(key);
                if (old instanceof RepeatList) {
                    ((RepeatList) old).add(value);
                } else {
                    RepeatList l = new RepeatList();
                    l.add(old);
                    l.add(value);
                    children.put(key, l);
                }
            } else {
                children.put(key, value);
            }
        }

        Object value() {
            if (children.isEmpty() && attributes == null)
                return text.toString();
            LinkedHashMap<String, Object> m = new LinkedHashMap<>();
            if (attributes != null) m.put("Attributes", attributes);
            m.putAll(children);
            String t = text.toString().trim();
            if (t.length() > 0) m.put("Text", t);
            return m;
        }
    }

    /** Marks lists made for repeated names, so that a repeated value that is itself a list is not confused. */
    private static final class RepeatList extends ArrayList<Object> {
    }

    public Map _parse(String _xml) throws Exception {
        XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(new StringReader(_xml));
        Node root = new Node("");
        ArrayDeque<Node> stack = new ArrayDeque<>();
        stack.push(root);
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG) {
                Node n = new Node(p.getName());
                for (int i = 0; i < p.getAttributeCount(); i++) {
                    String an = p.getAttributeName(i);
                    if (an.equals("xmlns") || an.startsWith("xmlns:")) continue;
                    if (n.attributes == null) n.attributes = new LinkedHashMap<>();
                    n.attributes.put(an, p.getAttributeValue(i));
                }
                stack.push(n);
            } else if (ev == XmlPullParser.END_TAG) {
                Node n = stack.pop();
                stack.peek().addChild(n.name, n.value());
            } else if (ev == XmlPullParser.TEXT) {
                stack.peek().text.append(p.getText());
            }
        }
        Map result = new Map();
        result.Initialize();
        for (java.util.Map.Entry<String, Object> e : root.children.entrySet())
            result.Put(e.getKey(), e.getValue());
        return result;
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
