// Stand-in for the GPU filter library (a renderer): one custom filter, the plain one, which needs no native object.
package org.wysaid.nativePort;

public class CGENativeLibrary {
    public static int cgeGetCustomFilterNum() {
        return 1;
    }

    public static long cgeCreateCustomNativeFilter(int index, float intensity, boolean useWrapper) {
        return 0;
    }
}
