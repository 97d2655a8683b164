/*
 * One shared instance whose init creates the given folder along with any missing parents.
 */
package com.solmelix.uitl;

import java.io.File;

/** Prepares the cache folder. */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void init(File dir) {
        dir.mkdirs();
    }
}
