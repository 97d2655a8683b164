/*
 * Generic source that hands out a holder object of the given type.
 */
package com.solmelix.view.download;

public interface HolderProvider<Holder>{
    Holder getHolder();
}
