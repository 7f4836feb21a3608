// Stand-in of the learning server's master helper: a master with its metadata, in one language.
package com.ibm.workplace.elearn.model;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MasterHelper extends MasterBean {

    private String code;
    private String lang;
    private String title;
    private String description;
    private String deliveryMedium;
    private Timestamp createdate;
    private Timestamp expiredate;
    private List keywords = new ArrayList();
    private String packageImportDir;
    private String packageName;
    private long packageSize;
    private boolean requiresChat;
    private boolean requiresDiscussion;
    private String metadataTreeOid;
    private boolean registered;

    public MasterBean getMasterBean() {
        return this;
    }

    /** A copy that shares no changeable state with this helper. */
    public MasterHelper copy() {
        try {
            MasterHelper copy = (MasterHelper) clone();
            copy.keywords = new ArrayList( keywords );
            return copy;
        }
        catch ( CloneNotSupportedException ex ) {
            throw new IllegalStateException( ex );
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode( String code, Locale locale ) {
        this.code = code;
    }

    public String getLang() {
        return lang;
    }

    public void setLang( String lang ) {
        this.lang = lang;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle( String lang, String title ) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription( String lang, String description ) {
        this.description = description;
    }

    public String getDeliveryMedium() {
        return deliveryMedium;
    }

    public Timestamp getCreatedate() {
        return createdate;
    }

    public void setCreatedate( Timestamp createdate ) {
        this.createdate = createdate;
    }

    public Timestamp getExpiredate() {
        return expiredate;
    }

    public void setExpiredate( Timestamp expiredate ) {
        this.expiredate = expiredate;
    }

    public List getKeywords() {
        return keywords;
    }

    public void replaceKeywords( List newKeywords, String lang ) {
        keywords = new ArrayList();
        for ( Iterator iter = newKeywords.iterator(); iter.hasNext(); ) {
            keywords.add( new MasterKeywordBean( (String) iter.next() ) );
        }
    }

    public String getPackageImportDir() {
        return packageImportDir;
    }

    public void setPackageImportDir( String packageImportDir ) {
        this.packageImportDir = packageImportDir;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName( String packageName ) {
        this.packageName = packageName;
    }

    public long getPackageSize() {
        return packageSize;
    }

    public void setPackageSize( long packageSize ) {
        this.packageSize = packageSize;
    }

    public boolean getRequiresChat() {
        return requiresChat;
    }

    public boolean getRequiresDiscussion() {
        return requiresDiscussion;
    }

    public String getMetadataTreeOid() {
        return metadataTreeOid;
    }

    public void setMetadataTreeOid( String metadataTreeOid ) {
        this.metadataTreeOid = metadataTreeOid;
    }

    public void setRegistered( boolean registered ) {
        this.registered = registered;
    }
}
