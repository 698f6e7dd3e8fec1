/*
 * Row shared by the paid and unpaid memberships lists, filled by Gson by field name; the
 * membership's name arrives under lessonName.
 */
package com.lanvaria.Items;

/**
 * Membresía del usuario, pagada o por pagar.
 */
public class ItemUnpaidsMemberships {

    private String insDate;
    private String lessonName;
    private String price;
    private String paid;
    private String amount;

    public String getInsDate() {
        return insDate;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getPrice() {
        return price;
    }

    public String getPaid() {
        return paid;
    }

    public String getAmount() {
        return amount;
    }
}
