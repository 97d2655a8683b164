/*
 * Holds an order id and a monye string.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    public String monye;
    public String orderId;
}
