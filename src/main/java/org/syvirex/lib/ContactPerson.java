package org.syvirex.lib;

/**
 * One entry of the phone's contacts: its display name and phone number.
 */
class ContactPerson {
    final String name;
    final String phone;

    ContactPerson(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
