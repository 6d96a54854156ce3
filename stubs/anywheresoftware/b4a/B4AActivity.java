// Stand-in for the B4A runtime's B4AActivity (anywheresoftware.b4a.B4AActivity): the interface the generated
// activities implement, written from its callers.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
