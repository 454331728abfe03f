package com.amulyakhare.textdrawable.util;

import java.util.Random;

/**
 * Stand-in for the TextDrawable library's ColorGenerator (no registry serves it): picks one of a
 * set of material colours, each dark enough to keep a white letter readable.
 */
public class ColorGenerator {
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[]{
            0xffe53935, 0xff8e24aa, 0xff3949ab, 0xff1e88e5,
            0xff00897b, 0xff43a047, 0xfff4511e, 0xff6d4c41});

    private final int[] colors;
    private final Random random = new Random();

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors[random.nextInt(colors.length)];
    }
}
