/*
 * Pairs a J_return flag with a list of RechargeInfo options. Each option has an int id, content
 * text, an integer monye and a selection flag.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RechargeBean implements Serializable {


    public boolean J_return;
    public ArrayList<RechargeInfo> J_data;


    public class RechargeInfo implements Serializable{

        public boolean isSelected;
        public String tablename;
        public int id;
        public String content;
        public int monye;
    }








}
