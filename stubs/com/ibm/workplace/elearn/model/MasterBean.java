// Stand-in of the learning server's master row: identity, package, status and update flags.
package com.ibm.workplace.elearn.model;

public class MasterBean implements Cloneable {

    private String oid;
    private String packageid;
    private int status;
    private boolean contentUpdateAvail;
    private boolean structureUpdateAvail;

    public String getOid() {
        return oid;
    }

    public void setOid( String oid ) {
        this.oid = oid;
    }

    public String getPackageid() {
        return packageid;
    }

    public void setPackageid( String packageid ) {
        this.packageid = packageid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus( int status ) {
        this.status = status;
    }

    public boolean isContentUpdateAvail() {
        return contentUpdateAvail;
    }

    public void setContentUpdateAvail( boolean contentUpdateAvail ) {
        this.contentUpdateAvail = contentUpdateAvail;
    }

    public boolean isStructureUpdateAvail() {
        return structureUpdateAvail;
    }

    public void setStructureUpdateAvail( boolean structureUpdateAvail ) {
        this.structureUpdateAvail = structureUpdateAvail;
    }
}
