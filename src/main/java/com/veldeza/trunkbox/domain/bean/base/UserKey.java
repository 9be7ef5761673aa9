/*
 * Carries a single public userkey string, with no accessors or behaviour.
 */
package com.veldeza.trunkbox.domain.bean.base;

/**
 * Description: userkey
 */
public class UserKey {

    public String userkey;



}
