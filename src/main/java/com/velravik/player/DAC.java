/*
 * A JUnit test that prints the five lowest bits of 0x1f, one per line.
 */
package com.velravik.player;

import org.junit.Test;

public class DAC {


    /**
     * number is a one-based bit index, so 1 prints bit 0; zero or a negative number prints
     * nothing.
     */
    public static void print(int dec, int number) {
        if (number > 0) {
            System.out.print("DAC:  " + ((dec >> (number - 1)) & 1) + "\n");
        }
    }

    /**
     * 依次打印数值的低5位
     */
    @Test
    public void testDAC() {
        for (int i = 1; i < 6; i++) {
            print(0x1f, i);
        }
    }
}
