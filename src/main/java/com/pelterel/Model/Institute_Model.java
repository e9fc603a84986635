package com.pelterel.Model;

/**
 * An institute and the centre code a user types to join it.
 */
public class Institute_Model {
    String id;
    String name;
    String instituteid;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstituteid() {
        return instituteid;
    }

    public void setInstituteid(String instituteid) {
        this.instituteid = instituteid;
    }
}
