/*
 * Result of applyUpdate: whether the cancel, accept or association went through, plus notes about
 * it.
 */
package com.ibm.workplace.learning.lms.data.utility;

public class UpdateInfo {

    private boolean success;
    private String updateNotes;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess( boolean success ) {
        this.success = success;
    }

    public String getUpdateNotes() {
        return updateNotes;
    }

    public void setUpdateNotes( String updateNotes ) {
        this.updateNotes = updateNotes;
    }
}
