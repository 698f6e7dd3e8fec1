package com.lanvaria.Items;

/**
 * Membresía a la venta en la sede; months and days are the text "null" when not set.
 */
public class ItemMemberships {

    private String id;
    private String name;
    private String price;
    private String months;
    private String days;
    private String sessions;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getMonths() {
        return months;
    }

    public String getDays() {
        return days;
    }

    public String getSessions() {
        return sessions;
    }
}
