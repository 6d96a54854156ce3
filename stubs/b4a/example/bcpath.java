// Stand-in for the BitmapCreator library's BCPath class (b4a.example.bcpath), written from its callers: the app uses
// only its nested brush type (general._getqr2: `new bcpath._bcbrush()` + Initialize()), which bitmapcreator fills in.
package b4a.example;

public class bcpath {

    /** A brush: either a solid colour or a source bitmapcreator whose pixels are used. */
    public static class _bcbrush {
        public boolean IsInitialized;
        public int Color;
        public bitmapcreator Src;
        public int OffsetX;
        public int OffsetY;

        public void Initialize() {
            IsInitialized = true;
            Color = 0;
            Src = null;
            OffsetX = 0;
            OffsetY = 0;
        }

        @Override
        public String toString() {
            return "[Color=" + Color + ", Src=" + Src + ", IsInitialized=" + IsInitialized + "]";
        }
    }
}
