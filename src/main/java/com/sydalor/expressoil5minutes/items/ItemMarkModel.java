/*
 * Holds one mark's uid and name as two public mutable fields.
 */
package com.sydalor.expressoil5minutes.items;

public class ItemMarkModel {
    public String uid;
    public String name;

    public ItemMarkModel(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }
}
