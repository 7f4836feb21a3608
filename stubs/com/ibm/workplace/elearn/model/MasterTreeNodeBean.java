// Stand-in of the learning server's master catalog node: a folder (type 0) or a registered master (type 1).
package com.ibm.workplace.elearn.model;

public class MasterTreeNodeBean {

    private String oid;
    private String parentOid;
    private int type;
    private String itemOid;
    private final String title;
    private final String description;

    public MasterTreeNodeBean( String title, String description ) {
        this.title = title;
        this.description = description;
    }

    public String getOid() {
        return oid;
    }

    public void setOid( String oid ) {
        this.oid = oid;
    }

    public String getParentOid() {
        return parentOid;
    }

    public void setParentOid( String parentOid ) {
        this.parentOid = parentOid;
    }

    public int getType() {
        return type;
    }

    public void setType( int type ) {
        this.type = type;
    }

    public String getItemOid() {
        return itemOid;
    }

    public void setItemOid( String itemOid ) {
        this.itemOid = itemOid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
