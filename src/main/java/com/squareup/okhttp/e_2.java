/*
 * Callback for an HTTP request: one method reports failure, the other a response.
 */
package com.squareup.okhttp;

import java.io.IOException;

public interface e_2 {
    void onFailure(Request request, IOException e);

    void onResponse(Response response) throws IOException;
}
