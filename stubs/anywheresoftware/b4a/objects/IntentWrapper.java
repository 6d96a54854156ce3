// Stand-in for the B4A runtime's Intent object (anywheresoftware.b4a.objects.IntentWrapper), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.Serializable;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    /** Action and (optional, may be "") data URI. */
    public void Initialize(String action, String uri) {
        Intent i = new Intent(action);
        if (uri != null && uri.length() > 0) i.setData(Uri.parse(uri));
        setObject(i);
    }

    public String GetData() {
        return getObject().getDataString();
    }

    public Object GetExtra(String name) {
        Bundle b = getObject().getExtras();
        return b == null ? null : b.get(name);
    }

    public void PutExtra(String name, Object value) {
        Intent i = getObject();
        if (value == null) i.putExtra(name, (String) null);
        else if (value instanceof String) i.putExtra(name, (String) value);
        else if (value instanceof Integer) i.putExtra(name, (Integer) value);
        else if (value instanceof Long) i.putExtra(name, (Long) value);
        else if (value instanceof Double) i.putExtra(name, (Double) value);
        else if (value instanceof Float) i.putExtra(name, (Float) value);
        else if (value instanceof Boolean) i.putExtra(name, (Boolean) value);
        else if (value instanceof Short) i.putExtra(name, (Short) value);
        else if (value instanceof Byte) i.putExtra(name, (Byte) value);
        else if (value instanceof Character) i.putExtra(name, (Character) value);
        else if (value instanceof byte[]) i.putExtra(name, (byte[]) value);
        else if (value instanceof String[]) i.putExtra(name, (String[]) value);
        else if (value instanceof CharSequence) i.putExtra(name, (CharSequence) value);
        else if (value instanceof android.os.Parcelable) i.putExtra(name, (android.os.Parcelable) value);
        else if (value instanceof Serializable) i.putExtra(name, (Serializable) value);
        else i.putExtra(name, BA.ObjectToString(value));
    }

    /** "package/class" or "package/.class" component name. */
    public void SetComponent(String component) {
        getObject().setComponent(ComponentName.unflattenFromString(component));
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }

    /** Sets the MIME type, keeping the data URI. */
    public void SetType(String type) {
        Intent i = getObject();
        if (i.getData() != null) i.setDataAndType(i.getData(), type);
        else i.setType(type);
    }

    public void WrapAsIntentChooser(String title) {
        setObject(Intent.createChooser(getObject(), title));
    }
}
