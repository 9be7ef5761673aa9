/*
 * Holds one integer, homePopup, read and written through a plain getter and setter.
 */
package com.veldeza.trunkbox.domain.bean.personal;

public class GetParamStatusBean {

    public int homePopup;

    public int getHomePopup() {
        return homePopup;
    }

    public void setHomePopup(int homePopup) {
        this.homePopup = homePopup;
    }
}
