/*
 * Declares a one-method callback that passes one ResBean to implementers.
 */
package com.pridatra.npc.besthairdresser.trp;

import com.pridatra.npc.besthairdresser.bean.ResBean;

public interface Onlickitemfileimage {
   void onlickitemfileObject(ResBean oresBean);
}
