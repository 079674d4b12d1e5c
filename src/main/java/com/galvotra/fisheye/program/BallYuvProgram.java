package com.galvotra.fisheye.program;

/**
 * The YUV program the ball model is drawn with.
 */
public class BallYuvProgram extends YuvProgram {
}
