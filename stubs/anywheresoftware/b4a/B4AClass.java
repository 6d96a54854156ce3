// Stand-in for the B4A runtime's B4AClass (anywheresoftware.b4a.B4AClass): base of B4A class modules,
// written from its callers (box, printer, ... extend B4AClass.ImplB4AClass).
package anywheresoftware.b4a;

public interface B4AClass {
    BA getBA();

    boolean IsInitialized();

    BA getActivityBA();

    abstract class ImplB4AClass implements B4AClass {
        /** Created by the subclass's innerInitialize (new BA(parentBA, this, htSubs, className)). */
        public BA ba;

        public ImplB4AClass() {
        }

        @Override
        public BA getBA() {
            return ba;
        }

        /** True once _initialize ran (innerInitialize created ba). */
        @Override
        public boolean IsInitialized() {
            return ba != null;
        }

        @Override
        public BA getActivityBA() {
            return ba == null ? null : ba.getActivityBA();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, true);
        }
    }
}
