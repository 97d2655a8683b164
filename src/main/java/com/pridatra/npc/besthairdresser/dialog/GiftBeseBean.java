/*
 * Gift-list response holding a success flag and the gifts, parsed from JSON by GiftDialog.
 */
package com.pridatra.npc.besthairdresser.dialog;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftBeseBean implements Serializable {
    public boolean J_return;
    public ArrayList<GiftBean> J_data;
}
