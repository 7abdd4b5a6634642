package app.chat.push;

/**
 * Callback held per state in AppVisibilityRules' callback map.
 */
interface PushCallback {
}
