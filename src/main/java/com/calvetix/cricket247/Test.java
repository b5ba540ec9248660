package com.calvetix.cricket247;

public class Test {
    private String friend;

    public Test(){

        // Copies user_name once at construction. Later changes are not seen by this object.
        friend=Authentication.user_name;

    }

    public String getFriend() {
        return friend;
    }

}
