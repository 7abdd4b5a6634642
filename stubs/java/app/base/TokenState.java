package app.base;

/**
 * Stand-in for the marketing SDK's push-token state (the SDK is not served), carried by a
 * device-add response.
 */
public class TokenState {
}
