/*
 * Mutable holder for a CA-scan on/off flag plus the base URL, project id and application id
 * strings. Setters store values as given with no checks, the flag starts false and the strings
 * stay null until set.
 */
package com.welvitix.base.framework.mvp.login2.ca;

public class YzbConfig {

    private boolean openCaScan;
    private String caBaseUrl;
    private String projectID;
    private String applicationID;

    public boolean isOpenCaScan() {
        return openCaScan;
    }

    public void setOpenCaScan(boolean openCaScan) {
        this.openCaScan = openCaScan;
    }

    public String getCaBaseUrl() {
        return caBaseUrl;
    }

    public void setCaBaseUrl(String caBaseUrl) {
        this.caBaseUrl = caBaseUrl;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }
}
