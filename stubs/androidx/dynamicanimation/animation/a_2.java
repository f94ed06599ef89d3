// Stand-in for the PayU custom browser's callback-holding base class (R8 put it under this name; not served).
package androidx.dynamicanimation.animation;

public class a_2 {
    /** The browser callback the subclass reports to. */
    public Object a_5;

    public a_2(Object callback) {
        this.a_5 = callback;
    }
}
