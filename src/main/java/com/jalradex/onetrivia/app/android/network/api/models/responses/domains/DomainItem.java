/*
 * Holds one domain name string with a getter and setter. toString quotes it, so a null name prints
 * as name='null'.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.domains;

/**
 * One email domain that corporate sign-in accepts. Stored in preferences as Gson JSON.
 */
public class DomainItem {

    /**
     * Set only through setName or by filling the field directly, and never checked for null or
     * format.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "DomainItem{" +
                "name='" + name + '\'' +
                '}';
    }
}
