// Part of the stand-in for the app's backend, which can't be had: one route's work.
package stubserver;

public interface Handler {
    /** The returned value becomes the envelope's "data" (Map/List/String/Number/null). */
    Object handle(Req req) throws Fail;
}
