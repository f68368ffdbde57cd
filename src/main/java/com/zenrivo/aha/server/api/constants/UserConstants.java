package com.zenrivo.aha.server.api.constants;

/**
 * ユーザ情報定数
 *
 */
public class UserConstants {

    /**
     * ユーザ性別:Male
     */
    public static final String SEX_MALE = "male";

    /**
     * ユーザ性別: Female
     */
    public static final String SEX_FEMALE = "female";
}
