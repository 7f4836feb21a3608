/*
 * Carries a course master's catalog data between the service and its callers. Import results fill
 * it for a new master, and updateAndMoveMaster takes one to change a master's title, description
 * and keywords, as the tests show. No property is validated: strings and calendars stay null, the
 * size stays zero and both flags stay false until they are set.
 */
package com.ibm.workplace.learning.lms.data.utility;

import java.util.Calendar;

public class MasterMetaData {

    private String masterOid;
    private String title;
    private String description;
    private String courseCode;
    private String language;
    private String deliveryMedium;
    /**
     * Both calendars are stored and returned by reference, so changing a Calendar after setting it
     * also changes this object.
     */
    private Calendar createDate;
    private Calendar expirationDate;
    /**
     * The array is kept as passed, not copied. The tests set a one-element array and expect the
     * master to end up with exactly one keyword.
     */
    private String[] keywords;
    private String packageImportDirectory;
    private String packageName;
    private long packageSize;
    private boolean requiresChat;
    private boolean requiresDiscussion;

    public String getMasterOid() {
        return masterOid;
    }

    public void setMasterOid( String masterOid ) {
        this.masterOid = masterOid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode( String courseCode ) {
        this.courseCode = courseCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage( String language ) {
        this.language = language;
    }

    public String getDeliveryMedium() {
        return deliveryMedium;
    }

    public void setDeliveryMedium( String deliveryMedium ) {
        this.deliveryMedium = deliveryMedium;
    }

    public Calendar getCreateDate() {
        return createDate;
    }

    public void setCreateDate( Calendar createDate ) {
        this.createDate = createDate;
    }

    public Calendar getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate( Calendar expirationDate ) {
        this.expirationDate = expirationDate;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public void setKeywords( String[] keywords ) {
        this.keywords = keywords;
    }

    public String getPackageImportDirectory() {
        return packageImportDirectory;
    }

    public void setPackageImportDirectory( String packageImportDirectory ) {
        this.packageImportDirectory = packageImportDirectory;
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

    public boolean isRequiresChat() {
        return requiresChat;
    }

    public void setRequiresChat( boolean requiresChat ) {
        this.requiresChat = requiresChat;
    }

    public boolean isRequiresDiscussion() {
        return requiresDiscussion;
    }

    public void setRequiresDiscussion( boolean requiresDiscussion ) {
        this.requiresDiscussion = requiresDiscussion;
    }
}
