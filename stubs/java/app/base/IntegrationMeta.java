package app.base;

/**
 * Stand-in for the marketing SDK's integration metadata (the SDK is not served), listed on an
 * encrypted request.
 */
public class IntegrationMeta {
}
