/*
 * A copy of the current user name, taken from Authentication.user_name and sent as value1 with
 * each request.
 */
package com.calvetix.cricket247;

public class User {
    private String name;

    public User(){

        // Copies user_name once at construction. Later changes are not seen by this object.
        name=Authentication.user_name;

    }

    public String getName() {
        return name;
    }

}
