/*
 * A Serializable order reference that holds an orderId and a monye string, embedded in
 * UserDetailResult.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class OrderInfo implements Serializable {

	public String orderId;
	public String monye;
}
