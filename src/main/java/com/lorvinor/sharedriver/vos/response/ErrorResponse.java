package com.lorvinor.sharedriver.vos.response;

/**
 * Corresponds to the JSON response shown below:
 * <p/>
 * <code> {"error":{"text":"\.......","reason":"..........."}} </code>
 */
public class ErrorResponse {
    /**
     * Null when the body has no error key.
     */
    public Error error;
    
    public class Error {
        public String reason;
        public String text; 
    }
}
