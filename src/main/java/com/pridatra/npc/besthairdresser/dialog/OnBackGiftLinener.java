/*
 * Callbacks GiftDialog fires for a paid gift send and for the free-gift button.
 */
package com.pridatra.npc.besthairdresser.dialog;

public interface OnBackGiftLinener {
    public void onGiftBackLinstener(GiftBean giftBean );
    public void  onFreeGiftBackLinstener();
}
