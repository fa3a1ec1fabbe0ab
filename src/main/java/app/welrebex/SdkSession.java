/*
 * Holds one HttpClient, created when each session is constructed.
 */
package app.welrebex;

import app.http.HttpClient;

public class SdkSession {

    public HttpClient sdkContext = null;

    public SdkSession() {
        sdkContext = new HttpClient();
    }
}
