/*
 * Row shared by the paid and unpaid products lists. Gson fills it by field name, and paid stays
 * text.
 */
package com.lanvaria.Items;

/**
 * Producto del usuario, pagado o por pagar.
 */
public class ItemUserUnpaidProducts {

    private String insDate;
    private String productName;
    private String price;
    private String paid;

    public String getInsDate() {
        return insDate;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getPaid() {
        return paid;
    }
}
