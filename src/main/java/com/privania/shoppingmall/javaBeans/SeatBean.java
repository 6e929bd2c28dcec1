/*
 * Serializable seat record with public fields and no accessors. The fixed serialVersionUID keeps
 * saved instances readable after compatible field changes.
 */
package com.privania.shoppingmall.javaBeans;

import java.io.Serializable;

public class SeatBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int type; //座位状态
	public int status;
	public int row;
	public int column;
	public String rowNo;	//排
	public String rowName;
	public String seatNo;	//座位号 
	public String spaceNo;
	public String seatNum;	//占位
	public String locNo;
	public String seatName;	//给出的座位名称
}
