/*
 * Holds one name and value pair; ActivityAuthorization1Code passes lists of them to postRequest.
 */
package com.sydalor.expressoil5minutes.api;

public class Param {
    public String name;
    public String value;

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
