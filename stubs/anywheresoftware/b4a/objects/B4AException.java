// Stand-in for the B4A runtime's LastException object (anywheresoftware.b4a.objects.B4AException),
// written from its callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    /** The exception's message (its toString when it has none). */
    public String getMessage() {
        Exception e = getObject();
        Throwable t = e;
        while (t.getMessage() == null && t.getCause() != null) t = t.getCause();
        return t.getMessage() != null ? t.getMessage() : t.toString();
    }
}
