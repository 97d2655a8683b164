package com.pridatra.npc.besthairdresser.util;

/** How a recharge is paid; its name is sent to the order server as paytype. */
public enum PayType {
    WECHAT, ALI
}
