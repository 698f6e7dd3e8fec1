/*
 * Holds one row of the login answer, filled by Gson from JSON keys named exactly like the fields;
 * it only exposes getters. The test shows that choosing a row copies establishmentId, currency,
 * platform and the on-site flag into the stored establishment, and idUser into the stored user.
 */
package com.lanvaria.Items;

/**
 * Fila del inicio de sesión: un usuario en una sede, con los datos de la sede.
 * idUser is empty for an establishment the person was invited to without an account.
 */
public class ItemLogin {

    /**
     * Once stored, an empty or null value makes PreferencesUser.isUserInvited true.
     */
    private String idUser;
    private String dni;
    private String name;
    private String lastname;
    private String cellphone;
    private String birthDate;
    private String gender;
    private String photo;
    private String email;
    private String establishmentId;
    private String organizationId;
    private String establishmentName;
    /**
     * The test expects an empty value to show the default logo.
     */
    private String logoEstablishment;
    /**
     * A code kept as text, such as "4" in the test.
     */
    private String platform;
    private String currency;
    private String currencyPayu;
    private String currencyStripe;
    private String shareBd;
    private String statusWaitingList;
    private String statusModeCine;
    private String statusRecurrentClients;
    /**
     * The only boolean flag: a JSON true or false maps directly, and a missing key leaves false.
     */
    private boolean statusOnsitePaymentMembership;
    /**
     * JSON text inside a string. Per the test, it is an array of objects with origin and
     * keys.publicKey, and the entry with origin "1" becomes the stored public key. Unparsable text
     * leaves that key empty.
     */
    private String credentials;

    public String getIdUser() {
        return idUser;
    }

    public String getDni() {
        return dni;
    }

    public String getName() {
        return name;
    }

    public String getLastname() {
        return lastname;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getGender() {
        return gender;
    }

    public String getPhoto() {
        return photo;
    }

    public String getEmail() {
        return email;
    }

    public String getEstablishmentId() {
        return establishmentId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getEstablishmentName() {
        return establishmentName;
    }

    public String getLogoEstablishment() {
        return logoEstablishment;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencyPayu() {
        return currencyPayu;
    }

    public String getCurrencyStripe() {
        return currencyStripe;
    }

    public String getShareBd() {
        return shareBd;
    }

    public String getStatusWaitingList() {
        return statusWaitingList;
    }

    public String getStatusModeCine() {
        return statusModeCine;
    }

    public String getStatusRecurrentClients() {
        return statusRecurrentClients;
    }

    public boolean getStatusOnsitePaymentMembership() {
        return statusOnsitePaymentMembership;
    }

    public String getCredentials() {
        return credentials;
    }
}
