package ui;

/**
 * Base of every REST request model. Its subclasses' fields are the request's parameters;
 * app.maps2.ApiRegistry maps each subclass to the path, priority and api id it is sent with.
 */
public class ApiRequest {

    public ApiRequest() {
    }
}
