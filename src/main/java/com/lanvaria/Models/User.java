/*
 * The stored user, saved and read as JSON by PreferencesUser with field names as keys; only id is
 * read back.
 */
package com.lanvaria.Models;

/**
 * Usuario elegido al entrar en una sede; PreferencesUser guarda y lee.
 */
public class User {

    /**
     * Posted as userId with every request. Null or empty marks an invited person, and an empty
     * User, as redirectToLogin stores, reads back with a null id.
     */
    private String id;
    private String dni;
    private String name;
    private String lastName;
    private String cellPhone;
    private String birthDate;
    private String gender;
    private String photo;
    private String email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
