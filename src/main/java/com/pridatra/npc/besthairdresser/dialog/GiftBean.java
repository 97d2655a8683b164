/*
 * One gift's display fields; value is a string that GiftDialog parses as an integer price.
 */
package com.pridatra.npc.besthairdresser.dialog;

import java.io.Serializable;

public  class GiftBean   implements Serializable {

    public String path;
    public String name;
    public String id;
    public  String imgpath;
    public  String value;
}
