/*
 * Plain data holder for one code string, reachable through the public field or the accessor pair.
 */
package com.veldeza.trunkbox.mvp.model;

public class CollectCodeBean {

	/**
	 * 提货码
	 */
	public String cellectCode;

	public String getCellectCode() {
		return cellectCode;
	}

	public void setCellectCode(String cellectCode) {
		this.cellectCode = cellectCode;
	}

}
