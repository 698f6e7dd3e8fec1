/*
 * Row of the user's memberships list, filled by Gson from matching JSON keys; every value stays
 * text.
 */
package com.lanvaria.Items;

/**
 * Membresía del usuario, con fechas yyyy-MM-dd ("0000-00-00" when not set).
 */
public class ItemMyMemberships {

    private String planName;
    /**
     * The JSON key must be spelled dateStarMembership exactly, or this stays null.
     */
    private String dateStarMembership;
    private String dateEndMembership;
    private String priceMembership;
    /**
     * Compared with totalSessions; both are strings, so any arithmetic must parse them first.
     */
    private String assistedSessions;
    private String totalSessions;

    public String getPlanName() {
        return planName;
    }

    public String getDateStarMembership() {
        return dateStarMembership;
    }

    public String getDateEndMembership() {
        return dateEndMembership;
    }

    public String getPriceMembership() {
        return priceMembership;
    }

    public String getAssistedSessions() {
        return assistedSessions;
    }

    public String getTotalSessions() {
        return totalSessions;
    }
}
