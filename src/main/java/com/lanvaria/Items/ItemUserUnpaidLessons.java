package com.lanvaria.Items;

/**
 * Clase del usuario, pagada o por pagar; amount is what remains to be paid.
 */
public class ItemUserUnpaidLessons {

    private String insDate;
    private String lessonName;
    private String price;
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

    public String getAmount() {
        return amount;
    }
}
