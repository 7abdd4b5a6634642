package sdk.request;

/**
 * Stand-in for the marketing SDK's base request (the SDK is not served): each of its requests is
 * built from another request.
 */
public class ApiRequest {

    public ApiRequest(ApiRequest request) {
    }
}
