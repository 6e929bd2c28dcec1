// Part of the stand-in for the app's backend, which can't be had: a failure answer (status "fail", msg, data).
package stubserver;

public class Fail extends Exception {
    public final Object data;

    public Fail(String msg) {
        this(msg, null);
    }

    public Fail(String msg, Object data) {
        super(msg);
        this.data = data;
    }
}
