/*
 * The stored establishment, written and read back as JSON by PreferencesEstablishment. Field names
 * are the JSON keys, so renaming one leaves values stored earlier unread, and the field stays
 * null. An empty instance, as redirectToLogin stores, reads back with a null id, which makes
 * MainActivity show the branch chooser.
 */
package com.lanvaria.Models;

/**
 * Sede elegida por el usuario; PreferencesEstablishment guarda y lee.
 */
public class Establishment {

    /**
     * Read by MainActivity to pick its first screen, and posted as establishmentId with every
     * request.
     */
    private String id;
    private String organizationId;
    private String name;
    private String platform;
    /**
     * Prefixed to prices in the pay dialog.
     */
    private String currency;
    private String currencyPayu;
    private String currencyStripe;
    private String shareBD;
    private String statusWaitingList;
    private String statusModeCine;
    private String statusRecurrentClient;
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean statusOnsitePaymentMembership;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyPayu(String currencyPayu) {
        this.currencyPayu = currencyPayu;
    }

    public void setCurrencyStripe(String currencyStripe) {
        this.currencyStripe = currencyStripe;
    }

    public void setShareBD(String shareBD) {
        this.shareBD = shareBD;
    }

    public void setStatusWaitingList(String statusWaitingList) {
        this.statusWaitingList = statusWaitingList;
    }

    public void setStatusModeCine(String statusModeCine) {
        this.statusModeCine = statusModeCine;
    }

    public void setStatusRecurrentClient(String statusRecurrentClient) {
        this.statusRecurrentClient = statusRecurrentClient;
    }

    public boolean getStatusOnsitePaymentMembership() {
        return statusOnsitePaymentMembership;
    }

    public void setStatusOnsitePaymentMembership(boolean statusOnsitePaymentMembership) {
        this.statusOnsitePaymentMembership = statusOnsitePaymentMembership;
    }
}
