/*
 * Pairs a J_return flag with a list of WithdrawBean records.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NpcReStrBaen implements Serializable {
    public boolean J_return;
    public ArrayList<WithdrawBean> J_data;
}
