/*
 * Row of the products list, parsed by Gson. DialogPayment takes its name, id and price, parsing
 * the price as a float.
 */
package com.lanvaria.Items;

/**
 * Producto a la venta en la sede.
 */
public class ItemProducts {

    private String id;
    private String name;
    private String description;
    private String categoryName;
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPrice() {
        return price;
    }
}
