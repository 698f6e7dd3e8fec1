/*
 * Row of the user's purchased products list, filled by Gson by field name; quantity and total stay
 * unparsed text.
 */
package com.lanvaria.Items;

/**
 * Producto comprado por el usuario.
 */
public class ItemProductsUser {

    private String title;
    private String date;
    private String quantity;
    private String total;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal() {
        return total;
    }
}
