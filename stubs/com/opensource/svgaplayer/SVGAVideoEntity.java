/*
 * Stand-in for SVGAVideoEntity of the SVGA animation player (com.opensource.svgaplayer), which no
 * package registry serves. The real class holds a decoded SVGA clip; this stand-in has no decoder,
 * so the stand-in SVGAParser never creates one and it carries no frames.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
