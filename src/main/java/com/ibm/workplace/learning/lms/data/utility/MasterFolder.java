/*
 * Holds one catalog folder as the service reports it: its oid, which the folder calls take as
 * parent or folder argument, a display name, a description and a level number. The fields are
 * plain and unchecked, so unset values stay null or zero.
 */
package com.ibm.workplace.learning.lms.data.utility;

public class MasterFolder {

    private int level;
    private String folderOid;
    private String folderName;
    private String description;

    public int getLevel() {
        return level;
    }

    public void setLevel( int level ) {
        this.level = level;
    }

    public String getFolderOid() {
        return folderOid;
    }

    public void setFolderOid( String folderOid ) {
        this.folderOid = folderOid;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName( String folderName ) {
        this.folderName = folderName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription( String description ) {
        this.description = description;
    }
}
