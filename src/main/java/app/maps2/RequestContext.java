package app.maps2;

/**
 * Context the registry's groups are registered under; each group only checks that it is given
 * one.
 */
public class RequestContext {

    public RequestContext() {
    }
}
