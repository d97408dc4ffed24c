package com.valtanex.shopping3573.api;

public class Constants {
    /** The shop server: a setting, so that a run here points it at this machine. */
    public static final String BASE_URL = System.getProperty("shop.server", "http://127.0.0.1:18357/");
    /** Key appended to the sorted form fields before they are hashed into "sign". */
    public static final String SIGN_KEY = "shopping3573";
    /** Corner radius of chat images and avatars, in dp. */
    public static final int CHATIMAGE = 5;
    public static final String SP_NAME = "shopping3573";
}
