/*
 * Result of sending an import confirmation mail: a success flag, and a message that, per the
 * tests, lists the recipients and course details or names a rejected address.
 */
package com.ibm.workplace.learning.lms.data.utility;

public class SendEmailInfo {

    private boolean success;
    private String resultMessage;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess( boolean success ) {
        this.success = success;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage( String resultMessage ) {
        this.resultMessage = resultMessage;
    }
}
