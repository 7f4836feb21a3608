// Stand-in of the learning server's catalog folder reference.
package com.ibm.workplace.elearn.model;

public class Folder {

    private final String oid;

    public Folder( String oid ) {
        this.oid = oid;
    }

    public String getOid() {
        return oid;
    }
}
