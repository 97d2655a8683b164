// Stand-in for a parsed SVGA animation (a renderer): its frames are not decoded here.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public int getFPS() {
        return 20;
    }
}
